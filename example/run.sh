#!/usr/bin/env bash
# Runs Example.java for an allowed and a denied user. Start it through scripts/with-db.sh after
# the build (see the README), which sets ALRANIA_HOME and the server's port.
set -euo pipefail
cd "$(dirname "$0")/.."
psql -q -h localhost -p "$ALRANIA_TEST_DB_PORT" -U alrania -d TranDb -v ON_ERROR_STOP=1 -f example/rows.sql
classpath="003_server/target/classes:$(cat 003_server/target/classpath.txt)"
java -cp "$classpath" example/Example.java alice alice-pw 0a000000-0000-4000-8000-000000000010
java -cp "$classpath" example/Example.java dave dave-pw 0a000000-0000-4000-8000-000000000010
