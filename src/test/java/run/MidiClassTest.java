/*
 * Loads and loops the shipped tune and checks that a missing file gives null; the finally block
 * releases the sequencer even when an assertion fails.
 */
package run;

import static org.junit.Assert.*;

import org.junit.Test;

public class MidiClassTest{

	@Test
	public void loadsAndLoopsShippedMusicButNotMissing(){
		MidiClass bgm = new MidiClass();
		try{
			assertNotNull(bgm.loadSound("bgm/denkikurage.mid"));
			bgm.loopSound();
			assertTrue(bgm.sequencer.isRunning());
			assertNull(bgm.loadSound("bgm/none.mid"));
		}finally{
			bgm.closeSound();
		}
	}
}
