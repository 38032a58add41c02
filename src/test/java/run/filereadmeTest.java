/*
 * Checks paging and the end marker on the shipped Shift_JIS opening text, and checks that a
 * missing resource throws.
 */
package run;

import static org.junit.Assert.*;

import java.io.IOException;

import org.junit.Test;

public class filereadmeTest{

	@Test
	public void readsShiftJisPagesUpToTheEndMarker() throws IOException{
		filereadme fread = new filereadme("txt/open.dat","Shift_JIS");
		assertEquals("雨の音が聞こえる…",fread.readLine());
		assertEquals("海の底に、電気海月がいた…",fread.readLine());
		assertEquals("",fread.readLine(3));//ページの区切り
		assertEquals("お金と、愛と、光…",fread.readLine(4));
		int last = fread.getIndexMax();
		assertEquals(7,last);
		// The file's own last line is the END marker, and every index beyond it returns the same
		// marker.
		assertEquals(fread.getEnd(),fread.readLine(last));
		assertEquals(fread.getEnd(),fread.readLine(last+1));
	}

	@Test(expected = IOException.class)
	public void missingFileThrows() throws IOException{
		new filereadme("txt/none.dat","Shift_JIS");
	}
}
