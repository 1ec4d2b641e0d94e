/*
 * Reads a local file by absolute byte offset through a cache of two 6 KB blocks held in parallel
 * arrays. at() and getStr() first ask findBuffer whether a cached block covers the offset, and
 * otherwise call load, which reads the aligned block into the slot findBuffer left selected. The
 * current_* fields mirror that slot. The constructor opens the file read-only and caches its size,
 * and at() returns 0 for any offset at or past that size. getLocation turns an offset into a line
 * and column, and main writes a large sample CSV file.
 */
package org.alrania.plugin.pipeline.system;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class FileContents {
	
	private static final int nbuf = 2;
	private static final int buffer_length = 2048*3; // 6K
	private byte[] current_buf = null;
	private long current_offset = 0;
	private long current_end_pos = 0;
	private int current_length = 0;
	private final long[] start_pos;
	private final int[] length;
	/**
	 * Slot index of the active block. It stays -1 until the first findBuffer call sets it to 0,
	 * and load depends on that because it indexes buf[current].
	 */
	private int current = -1;
	private final byte[][] buf;
	private RandomAccessFile raf;	
	
	private long size0 = 0;
	private File localFile = null;
	private Charset encoding;
	private String encoding_name;
	
	public FileContents (File localFile, String encoding){
		
		this.localFile = localFile;
		setEncoding(encoding);

		start_pos = new long[nbuf];
		length = new int[nbuf];
		buf = new byte[nbuf][buffer_length];		
		for(int i = 0; i < nbuf; i++) {
			start_pos[i] = 0;
			length[i] = 0;
		}
		
		open();
		size();
	}
	
	public void setEncoding(String encode) {
		// A null encoding falls back to UTF-8; Charset.forName throws for an unknown name.
		encoding_name =  encode != null ? encode : "UTF-8";
	    encoding = Charset.forName(encoding_name);				
	}
	
	public long size() {
		// The length is cached, but a file of length 0 is asked again on every call; an I/O error
		// is printed and 0 is returned.
		if (size0 == 0) {
			try {
				size0 = raf.length();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return size0;
	}
	public char at(long pos) throws IOException {
		// Offsets at or past the size yield 0, which the CSV parser treats as end of input.
		if (pos >= size0 )
			return 0;
		if (!findBuffer(pos)) {
			load(pos);
		}
		int index = (int)(pos - current_offset);
		return (char)current_buf[index];		
	}

	public String getStr(long offset,int len) {
		try {
			
			if (offset < 0 || len <= 0) {
				System.out.println("getStr error pos="+offset+", len="+len);
			}
			if (!findBuffer(offset)) {
				load(offset);
			}
			long pos = offset;
			long end = offset+len;
			if (end > size()) end = size(); // trying to read past EOF
			byte[] subs = new byte[len];
			// copy bytes from current buffer 
			if (offset + len <= current_end_pos) {
				return new String(current_buf,(int)(pos - current_offset),len,encoding_name);
			}
			int buf_pos = 0;
			// Copies block by block. For offset 6000 and len 300, it takes 144 bytes up to 6144,
			// loads the block starting there and copies the remaining 156 after the loop.
			while (end >= current_end_pos) {
				int length = (int)(current_end_pos - pos);
				int index = (int)(pos - current_offset);
				for(int i=0; i<length; ++i) { subs[i+buf_pos] = current_buf[i+index]; }
				buf_pos += length;
				pos = current_end_pos;
				// make sure current_buf contains pos
				if (!findBuffer(pos)) {
					// load reports end of file after a short read, which stops the copy.
					boolean eof = load(pos);
					if (eof) break;
				}
			}
			if (end > pos) {
				int length = (int)(end - pos);
				int index = (int)(pos - current_offset);
				for(int i=0; i<length; ++i) { subs[i+buf_pos] = current_buf[i+index]; }
			}
			return new String(subs, encoding);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("FileContents("+localFile+") fail to getStr.\n"+e);
		}
	}
	
	// return length to next token char in input stream
    public int findNextTokenLength(long from, long to, char token) throws IOException {
    	// Scans whole loaded blocks, so pos may run past to inside a block and is clamped
    	// afterwards. A token at 25, scanning from 10, gives 15.
    	long pos = from;
    	boolean eob = false;
    	while (pos < to) {
    		if (!findBuffer(pos)) {
    			 eob = load(pos);    			
    		}
    		int index = (int)(pos - current_offset);
    		while (index < current_length) {
    			if (token == (char)current_buf[index]) break;
    			++index;
    			++pos;
    		}
    		// Stops once the token is found inside the block or the last block has been read;
    		// otherwise the next block is loaded.
    		if (eob || pos < current_end_pos ) break;
    	}
    	if (pos > to) {
    		pos = to;
    	}
    	return (int)(pos - from);
    }
	
    // return length to next token chars in input stream
    public int findNextTokenLength(long from, long to, String tokens) {
    	// Same scan as the char version, but stops at any character contained in tokens.
    	long pos = from;
    	boolean eob = false;
    	while (pos < to) {
    		if (!findBuffer(pos)) {
    			 eob = load(pos);    			
    		}
    		int index = (int)(pos - current_offset);
    		while (index < current_length) {
    		    if ((tokens.indexOf((char)current_buf[index])) >= 0) break;
    			++index;
    			++pos;
    		}
    		if (eob || pos < current_end_pos ) break;
    	}
    	if (pos > to) {
    		pos = to;
    	}
    	return (int)(pos - from);
    }
	    
	private void open() {
		try {
			// The file is opened lazily, so load can reopen it after close().
			if (raf == null)
				raf = new RandomAccessFile(localFile, "r");
		} catch (Exception e) {
			throw new RuntimeException("FileContents cannot open RandomAccessFile: " + localFile + "\n" + e);
		}		
	}
	public void close() throws IOException {
		if (raf != null) raf.close();
		raf = null;
	}
	// loads the block containing pos into the current buffer; returns true at end of file
	private boolean load(long pos) {
		try {
			open();
			// Aligns the block start down to a multiple of 6144: offset 7000 loads the block
			// starting at 6144.
			current_offset = (pos / buffer_length) * buffer_length;
			raf.seek(current_offset);
			current_length = raf.read(buf[current]);
			current_end_pos = current_offset + current_length;
			
			start_pos[current] = current_offset;
			length[current] = current_length;
			current_buf = buf[current];
			// A read shorter than a full block means the end of the file was reached.
			return (current_length < buffer_length);
		} catch (IOException e) {
			throw new RuntimeException("FileContents failed to load buffer.\n"+e);
		}
	}
	private boolean findBuffer(long pos)  {
		if (pos >= current_offset && pos < current_end_pos) {
			return true;
		}
		// The first access selects slot 0 and reports a miss so that load fills it.
		if (current == -1) { // 1st access
			current = 0;
			return false;
		}
		// Tries the other slots in rotation. On a miss, current is left on the slot after the
		// active one, so with two slots load overwrites the older block and keeps the one just
		// used.
		for (int i = 1; i < nbuf; ++i) {
			current = (current + 1) % nbuf;
			if (pos >= start_pos[current] && pos < (start_pos[current] + length[current])) {
				current_offset = start_pos[current];
				current_length = length[current];
				current_end_pos = current_offset + current_length;
				current_buf = buf[current];
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Line and column pair returned by getLocation, printed as "line N, column M".
	 */
	public static class Location {
		 int lineNumber;
		 int columnNumber;
		 Location (int line, int col) {
			 lineNumber = line;
			 columnNumber = col;
		 }
		 @Override
		 public String toString() {
			 return "line " + lineNumber + ", column " + columnNumber;
		 }
	}
	/**
	 * Counts lines up to pos by scanning each byte, which is linear in pos. Columns are 1-based on
	 * every line.
	 */
	public Location getLocation(long pos) throws IOException {
		int line = 1;
		long pos1= 0L;  // start of the current line
		for(long p=0; p < pos; ++p) {
			if (at(p) == '\n') {
				++line; pos1 = p + 1;
			}
		}
		return (new Location(line, (int)(pos - pos1) + 1));
	}
	public String getFileName() {
		return  localFile.getName();
	}

	
	/**
	 * Writes a header and then ten million rows, each made of the row number and one sample row
	 * built once, printing a progress estimate every 500000 rows.
	 */
	public static void main(String[] args) throws Exception {
		
		DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
		DateFormat df1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		java.util.Date date = new java.util.Date();
		
		List<String> row = Arrays.asList(UUID.randomUUID().toString(),"John Doe","42 Sample Road Suite 100","Springfield","CA","00000","555-1234567",
				df.format(date), df1.format(date), "Pediatrician", "Just filling out some space", df1.format(date));
				
		// Each value gets a leading comma, so the row number written before the line becomes the
		// first column.
		String s="";
		for (String rr: row)
			s += ","  + rr ;

		String line = s + "\n";
				
		BufferedWriter writer = new BufferedWriter(new FileWriter(new File("Z:\\tmp\\dev\\test.txt")));
	    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		long t_begin = System.currentTimeMillis(); 
		try {
			writer.write("ID,Name,Address,City,State,ZIP,Phone,CreatedDate,LastModifiedTime,Title,Description,InsertionTime"); writer.newLine();
			int N = 10000000;
			for (int i = 1; i <= N; i++) {
				writer.write(Integer.toString(i));
				writer.write(line);
				if (i % 500000 == 0) {
					
					double dt = System.currentTimeMillis() - t_begin; 
					// Extrapolates the total time linearly: 500000 rows in 10 s projects 200 s in
					// all, leaving 190 s, which is printed as 3m 10s.
					double dt_epx = dt * N / i;
					
					int dt_rest = (int)(0.001*(dt_epx - dt)); // rest in secs
					
					int dt_minutes = dt_rest/60;
					int dt_secs = dt_rest - 60*dt_minutes;
					int dt_hours = dt_minutes/60;
					
					dt_minutes -= 60*dt_hours;
					System.out.print("processed " + i + 
							" expect to be done in ");
					if (dt_hours > 0) {
						System.out.print(dt_hours+"H ");						
					}
					System.out.print(dt_minutes+"m " + dt_secs+"s ");
					System.out.println("or at " + sdf.format(t_begin + dt_epx));
				}
			}
		} finally {
			writer.close();
		}
	}
	
}
