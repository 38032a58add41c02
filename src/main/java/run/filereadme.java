/*
 * Reads every line of a class-path text resource in the given charset at construction. Lines are
 * then served by index or by an internal cursor, with the END marker past the last line.
 */
package run;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * A text file from the class path, read whole and handed out line by line.
 */
public class filereadme{

	//終了合図
	final String END = "[END]";

	ArrayList<String> lines = new ArrayList<String>();
	int index = 0;

	public filereadme(String path,String charset) throws IOException{
		InputStream in = getClass().getClassLoader().getResourceAsStream(path);
		if(in == null){
			// A resource that is not found fails construction with an IOException subtype.
			throw new FileNotFoundException(path);
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(in,charset));
		try{
			String line;
			while((line = reader.readLine()) != null){
				lines.add(line);
			}
		}finally{
			reader.close();
		}
	}

	//最後の行より後は終了合図
	public String readLine(int i){
		// An index past the last line, including a cursor that has run on, yields END; a negative
		// index still throws.
		if(i >= lines.size()){
			return END;
		}
		return lines.get(i);
	}

	public String readLine(){
		return readLine(index++);
	}

	public String getEnd(){
		return END;
	}

	public int getIndexMax(){
		return lines.size()-1;
	}
}
