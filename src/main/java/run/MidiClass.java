/*
 * Loads a MIDI sequence from the class path into one sequencer, which the first load opens.
 * loopSound replays it endlessly from the start, stopSound pauses it, and closeSound releases it
 * so that the next load opens a new one.
 */
package run;

import java.net.URL;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;

/**
 * Plays a MIDI file from the class path on the system's sequencer and synthesizer.
 */
public class MidiClass{

	public Sequencer sequencer;

	//読み込めなければnull
	public Sequence loadSound(String path){
		URL url = getClass().getClassLoader().getResource(path);
		if(url == null){
			System.out.println("MIDI not found:"+path);
			return null;
		}
		try{
			Sequence sequence = MidiSystem.getSequence(url);
			if(sequencer == null){
				sequencer = MidiSystem.getSequencer();
				sequencer.open();
			}
			// Stopping first means the old tune is not left playing while the sequence is swapped.
			sequencer.stop();
			sequencer.setSequence(sequence);
			return sequence;
		}catch(Exception e){
			System.out.println("MIDI error:"+path+"\n"+e);
			closeSound();
			return null;
		}
	}

	public void loopSound(){
		// Needs a successful load first: sequencer is null before one and after a failed one.
		sequencer.setTickPosition(0);
		sequencer.setLoopCount(Sequencer.LOOP_CONTINUOUSLY);
		sequencer.start();
	}

	public void stopSound(){
		if(sequencer != null){
			sequencer.stop();
		}
	}

	public void closeSound(){
		if(sequencer != null){
			sequencer.close();
			sequencer = null;
		}
	}
}
