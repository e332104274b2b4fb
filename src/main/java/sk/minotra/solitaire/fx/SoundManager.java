/*
 * Plays background music through one MediaPlayer per playlist entry and short effects through a
 * shared SoundPool. LoadPlayList builds the players from asset file descriptors. Play starts
 * asynchronous preparation, and onPrepared then rewinds the player, sets looping from the shared
 * loops field and starts it. Effects are loaded into the pool by LoadSfxList or on first use in
 * PlaySfx, with sample ids cached per file name and the latest stream id per name kept so Stop can
 * halt them. Static on/off flags, canvas interruption and the activity's screen lock state gate
 * both play paths.
 */
package sk.minotra.solitaire.fx;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;

import java.util.HashMap;

import javax.microedition.midlet.MIDlet;

import sk.minotra.solitaire.X;

public class SoundManager implements MediaPlayer.OnPreparedListener {
    /**
     * Music defaults to on and sounds to off; both are static, so every instance and the static
     * effect methods share them.
     */
    public static boolean bMusicOn = true;
    public static boolean bSoundOn = false;
   
    /**
     * Created with 10 streams by the constructor and replaced with a 5-stream pool by LoadSfxList.
     */
    static SoundPool pSoundPool;
    private static MediaPlayer[] apPlayers = null;
    /**
     * Maps an effect file name to the sample id returned by SoundPool.load.
     */
    static HashMap<String, Integer> mapSfxPlayers = new HashMap<String, Integer>();
    static HashMap<String, Boolean> mapSfxPlayersLoaded = new HashMap<String, Boolean>();
    /**
     * Holds one stream id per name, so replaying an effect overwrites the earlier id, and Stop
     * halts only the latest stream of each effect.
     */
    static HashMap<String, Integer> mapSfxStreams = new HashMap<String, Integer>();
    /**
     * Raised on every effect play, so newer effects get a higher priority than older ones when the
     * pool runs out of streams.
     */
    static int priority = 0;
    static boolean failed = false;
    
    /**
     * Time of the last effect play; stopSfx waits until a second has passed since this.
     */
    static long lPlaySfxTime = 0;
	/**
	 * Stream of the last effect played with bCheck set, or -1 when none is pending for stopSfx.
	 */
	public static int sfxStreamID = -1;

    /**
     * Each construction replaces the shared static pool.
     */
    public SoundManager() {
        pSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * Requires LoadPlayList to have run first, otherwise apPlayers is null.
     */
    public static MediaPlayer getApPlayer() {
        return apPlayers[0];
    }

    private boolean[] abPaused = null;

    /**
     * Entries that don't end in mid, mp3 or ogg stay null, and Play skips them. A player left in
     * the initialized state needs the prepareAsync call in Play before it sounds.
     */
    public void LoadPlayList(String[] asSoundFiles) {
        apPlayers = null;
        apPlayers = new MediaPlayer[asSoundFiles.length];
        abPaused = new boolean[asSoundFiles.length];

        for (int i = 0; i < asSoundFiles.length; ++i) {
            abPaused[i] = false;

            if (asSoundFiles[i].endsWith("mid")
                    || asSoundFiles[i].endsWith("mp3")
                    || asSoundFiles[i].endsWith("ogg")) {
                try {
                    String sAudioFile = asSoundFiles[i];
                    apPlayers[i] = new MediaPlayer();
                    apPlayers[i].setOnPreparedListener(this);
                    // Asset paths are relative to the assets root, so "/music/a.mp3" becomes
                    // "music/a.mp3".
                    if(sAudioFile.startsWith("/")){
                    	sAudioFile = sAudioFile.substring(1);
                    }
        			AssetFileDescriptor afd = MIDlet.DEFAULT_MIDLET.getActivity().getAssets().openFd(sAudioFile);
        			apPlayers[i].reset();
        			apPlayers[i].setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        			afd.close();
                } catch (Exception ex) {
                    // A failing entry becomes null so Play skips it instead of calling into a
                    // broken player.
                    apPlayers[i] = null;
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Shared by all players: -1 means loop forever. Play sets it just before prepareAsync, so
     * onPrepared uses the value from the most recent Play call.
     */
    int loops = -1;

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.seekTo(0);
        if (loops == -1) {
            mp.setLooping(true);
        } else {
            mp.setLooping(false);
        }
        mp.start();
    }

    public void Stop() {
        System.out.println("STOP MUSIC");
        pauseAll();
        for (Integer streamID : mapSfxStreams.values()) {
            pSoundPool.stop(streamID);
        }
    }

    /**
     * Exceptions are swallowed, so an invalid index or player state makes this a no-op.
     */
    public void stop(int ID) {
        System.out.println("STOP MALY");
        try {
            apPlayers[ID].stop();
        } catch (Exception e) {
        }
    }

    /**
     * Uses stop rather than pause, so a player must be prepared again, which Play's prepareAsync
     * does. abPaused records which players were playing.
     */
    public void pauseAll() {
        if (apPlayers != null) {
            for (int i = 0; i < apPlayers.length; ++i) {
                if ((apPlayers[i] != null) && apPlayers[i].isPlaying()) {
                    abPaused[i] = true;
                    apPlayers[i].stop();
                }
            }
        }
    }

    public boolean IsMusicOn() {
        return bMusicOn;
    }

    public boolean IsSoundOn() {
        return bSoundOn;
    }

    /**
     * Turning music off stops music and effect streams at once; turning it back on doesn't restart
     * anything.
     */
    public void SetMusicOn(boolean val) {
        bMusicOn = val;
        if (!val) {
            Stop();
        }
    }

    public void SetSoundOn(boolean val) {
        bSoundOn = val;
    }

    /**
     * Any positive iLoops only disables looping, while zero or a negative value loops forever. For
     * example, Play(2, 1, false) plays entry 2 once, and Play(2, 0, false) repeats it.
     */
    public void Play(int iSoundID, int iLoops, boolean bSilent) {
        System.out.println("PLAY MUSIC");
        if (bMusicOn && !X.mainCanvas.isInterrupted() && !inlogic.android.app.InlogicMidletActivity.DEFAULT_ACTIVITY.bScreenLocked) {
            if (apPlayers != null) {
                if (apPlayers[iSoundID] != null) {
                    try {
                        if (iLoops > 0) {
                            loops = iLoops;
                        } else {
                        	loops = -1;
                        }
                        // Returns immediately and playback begins in onPrepared. It throws in
                        // states where preparation isn't allowed, such as while already playing,
                        // and the empty catch turns that call into a no-op.
                        apPlayers[iSoundID].prepareAsync();
                        abPaused[iSoundID] = false;
                        apPlayers[iSoundID].setVolume(0.8f, 0.8f);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Both overloads repeat the sound and lock checks and play at the normal rate of 1.0.
     */
    public static void playSfx(String strFileName) {
        if (bSoundOn && !inlogic.android.app.InlogicMidletActivity.DEFAULT_ACTIVITY.bScreenLocked)
            PlaySfx(strFileName, 1.0f, false);
    }

    public static void playSfx(String strFileName, boolean bCheck) {
        if (bSoundOn && !inlogic.android.app.InlogicMidletActivity.DEFAULT_ACTIVITY.bScreenLocked)
            PlaySfx(strFileName, 1.0f, bCheck);
    }

    /**
     * fRate is passed to SoundPool as the playback rate. bCheck records the stream so stopSfx can
     * stop it later.
     */
    public static void PlaySfx(String strFileName, float fRate, boolean bCheck) {
        if (bSoundOn && !X.mainCanvas.isInterrupted() && !inlogic.android.app.InlogicMidletActivity.DEFAULT_ACTIVITY.bScreenLocked) {
        	lPlaySfxTime = System.currentTimeMillis();
        	priority++;
            Integer pID = null;
            failed = false;
            // A cached sample id is reused. An unknown name is loaded from the sfx/ asset folder
            // right away and cached.
            if (mapSfxPlayers.containsKey(strFileName)) {
                pID = mapSfxPlayers.get(strFileName);
            } else {
                try {
        			AssetFileDescriptor pAFD = MIDlet.DEFAULT_MIDLET.getActivity().getAssets().openFd("sfx/"+strFileName);
                 	pID = pSoundPool.load(pAFD,1);
                 	pAFD.close();
                    mapSfxPlayers.put(strFileName, pID);
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }
            }

            // Makes a second load attempt when the first one threw.
            if ((pSoundPool == null) || failed) {
                try {
                	AssetFileDescriptor pAFD = MIDlet.DEFAULT_MIDLET.getActivity().getAssets().openFd("sfx/"+strFileName);
                	pID = pSoundPool.load(pAFD,1);
                	pAFD.close();
                	mapSfxPlayers.put(strFileName, pID);
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }
            }
            // SoundPool loads asynchronously and play returns 0 while the sample is still
            // decoding, so a fresh load is retried below.
            int streamID = pSoundPool.play(pID, 1, 1, priority,
                    0, fRate);
            // Retries every 10 ms up to 1000 times, so the calling thread can block for about 10
            // s. If play still returns 0, that 0 is what gets stored.
            int waitLimit = 1000;
            int waitCounter = 0;
            int throttle = 10;
            
            while (streamID == 0 && waitCounter < waitLimit){
            	waitCounter++;
            	SystemClock.sleep(throttle);
            	streamID = pSoundPool.play(pID, 1, 1, priority,
                        0, fRate);
            }
            mapSfxStreams.put(strFileName, streamID);
            if(bCheck){
            	sfxStreamID = streamID;
            	lPlaySfxTime = System.currentTimeMillis();
            }
        }
    }
    /**
     * Busy-waits until at least 1000 ms after the last play, sleeps 100 ms more, then stops the
     * bCheck stream. For example, a call 300 ms after a play spins for about 700 ms and returns
     * after about 800 ms.
     */
    public static void stopSfx(){
    	int counter = 0;
    	while(System.currentTimeMillis() - lPlaySfxTime < 1000){
    		counter++;
    	}
    	
    	try {
			Thread.sleep(100);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	try{
    	    if(sfxStreamID!=-1){
    	    	pSoundPool.stop(sfxStreamID);
    	    	sfxStreamID = -1;
    	    }
    	}catch (Exception e) {
			e.printStackTrace();
		}
    }
    

    /**
     * Releasing the old pool invalidates every earlier sample and stream id, which is why both
     * maps are cleared. Loading stops at the first name that throws, and PlaySfx loads any names
     * left over on demand.
     */
    public static void LoadSfxList(String[] strFileNames) {
        System.out.println("loading " + strFileNames.length + " sounds");
        if (pSoundPool != null) {
            pSoundPool.release();
        }
        mapSfxPlayers.clear();
        mapSfxStreams.clear();
        pSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        priority = 0;
        try {
            for (String name : strFileNames) {
                AssetFileDescriptor pAFD = MIDlet.DEFAULT_MIDLET.getActivity().getAssets().openFd("sfx/"+name);
                Integer pID = pSoundPool.load(pAFD,1);
                pAFD.close();
                mapSfxPlayers.put(name, pID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
