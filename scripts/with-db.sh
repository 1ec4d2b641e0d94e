#!/usr/bin/env bash
# Runs a command beside a throwaway PostgreSQL 15 on localhost and stops the server after it,
# also when the command fails. The command sees the server's host and port in
# ALRANIA_TEST_DB_HOST and ALRANIA_TEST_DB_PORT; the role alrania owns the databases alrania,
# TranDb and MsgDb, the last two loaded from 003_server's trandb.sql and msgdb.sql. ALRANIA_HOME
# points at a scratch folder whose alrania.conf [DbInfo] names this server.
#
#   bash scripts/with-db.sh mvn -B verify
set -euo pipefail

PG_BIN=/usr/lib/postgresql/15/bin
if [ ! -x "$PG_BIN/postgres" ]; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql-15
fi

scratch=$(mktemp -d)
as_pg=()
if [ "$(id -u)" = 0 ]; then
	# PostgreSQL refuses to run as root.
	chown postgres "$scratch"
	as_pg=(runuser -u postgres --)
fi

port=54320
while (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do
	port=$((port + 1))
done

stop_db() {
	"${as_pg[@]}" "$PG_BIN/pg_ctl" -D "$scratch/data" -m fast stop >/dev/null 2>&1 || true
	rm -rf "$scratch"
}
trap stop_db EXIT

"${as_pg[@]}" "$PG_BIN/initdb" -D "$scratch/data" -U postgres -A trust >/dev/null
"${as_pg[@]}" "$PG_BIN/pg_ctl" -D "$scratch/data" -l "$scratch/server.log" -w \
	-o "-p $port -k $scratch -c listen_addresses=localhost" start >/dev/null
"$PG_BIN/psql" -q -h localhost -p "$port" -U postgres -d postgres -v ON_ERROR_STOP=1 \
	-c "CREATE ROLE alrania LOGIN CREATEDB" -c "CREATE DATABASE alrania OWNER alrania" \
	-c 'CREATE DATABASE "TranDb" OWNER alrania' -c 'CREATE DATABASE "MsgDb" OWNER alrania'
resources=$(cd "$(dirname "$0")/../003_server/src/main/resources" && pwd)
"$PG_BIN/psql" -q -h localhost -p "$port" -U alrania -d TranDb -v ON_ERROR_STOP=1 -f "$resources/trandb.sql"
"$PG_BIN/psql" -q -h localhost -p "$port" -U alrania -d MsgDb -v ON_ERROR_STOP=1 -f "$resources/msgdb.sql"

mkdir "$scratch/home"
printf '[DbInfo]\nServer=localhost\nPort=%s\nUser=alrania\n' "$port" > "$scratch/home/alrania.conf"
export ALRANIA_TEST_DB_HOST=localhost ALRANIA_TEST_DB_PORT=$port ALRANIA_HOME=$scratch/home
"$@"
