/*
 * Runs a rock-paper-scissors game on a SurfaceView, drawn by its own thread into a fixed 480x800
 * buffer. The constructor loads sounds, bitmaps, stored records and this stage's win/loss counts
 * through the activity's database adapter. surfaceCreated starts the drawing thread and music, and
 * surfaceDestroyed stops both. Each frame, run() applies any pending scene in init, plays that
 * scene's sound or saves its result once, then draws the current scene. onTouchEvent scales each
 * touch into 480x800 space, settles the hands and requests the next scene through init, so the two
 * threads meet only at that field and under the view's lock.
 */
package com.beldavan.game;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.beldavan.moetoss2.Global;
import com.beldavan.moetoss2.R;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Game Screen
 * Class.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback, Runnable{

	/**
	 * The run loop keeps going only while this is non-null, and surfaceDestroyed clears it;
	 * volatile lets the drawing thread see that change.
	 */
	public volatile Thread thread;
	Canvas canvas;
	Bitmap bmp;
	Bitmap background;
	/**
	 * Frames drawn per second, recomputed in run() over each span of at least one second.
	 */
	float mMeasuredFps;
	Random rnd = new Random();
	/**
	 * Both arrays use index 0 for paper, 1 for rock and 2 for scissors; myhand and yourhand index
	 * them directly.
	 */
	Bitmap[] button = new Bitmap[3];
	Bitmap[] chara = new Bitmap[3];
	boolean pasuflg = false;
	/**
	 * Slots are filled only when Global.setting_SE is 0; otherwise every id stays 0.
	 */
	private int[] soundId = new int[12];            // サウンドID
	public SoundPool sp;
	public MediaPlayer mp;
	private SurfaceHolder holder;
	/**
	 * Continue countdown in S_GAMEOVERTOUCH, reset to 10 on the title scene and on a paid
	 * continue; once it drops below 0 the game moves to S_GAMEOVER.
	 */
	private int time = 10;
	/**
	 * Wins in a row; on a loss it is copied to Global.record_winningstreak if larger, then reset
	 * to 0.
	 */
	private int winningstreak = 0;

	/**
	 * Frame counter that paces the continue countdown; it climbs to 30, then the countdown steps
	 * and it restarts at 0.
	 */
	private int count = 0;
	/**
	 * Each round won adds 10, or 20 when Global.kakin_Point2x_flg is 1; the round that clears the
	 * stage adds nothing.
	 */
	public int point = 0;	// 得点
	/**
	 * Player's hand as an index into button and chara: 0 paper, 1 rock, 2 scissors.
	 */
	private int myhand = 0;	// 自分の手
	/**
	 * Opponent's hand, drawn with rand(3) on every pick, so each hand can come up.
	 */
	private int yourhand = 0; // 相手の手
	/**
	 * Fade step for the S_WIN point text, reset on entering S_WIN and raised by 5 per frame up to
	 * 255.
	 */
	private int anime = 0;	// アニメ
	/**
	 * Pending scene change, applied by run() at the start of the next frame and then reset to -1.
	 * The initial S_TITLE makes the first frame enter the title scene. Touch handlers only set this
	 * field and never set scene directly. Both sides hold the view's lock, so no touch is lost in
	 * between.
	 */
	private volatile int init = S_TITLE;		// 初期化の種類

	/**
	 * Read once at construction; stage numbers above 100 play the intrusion sound on start.
	 */
	private int stage = Global.nowstage;

	/**
	 * Wins still needed to clear the stage, and the suffix of the background image name. For
	 * example, starting at 3 shows chara5_3, then chara5_2 and chara5_1, and the third win clears.
	 */
	private int charamap = Global.charamap[stage];

	/**
	 * Lives, starting at Global.kakin_ballUp + 3; each loss takes one, and reaching 0 takes one
	 * more, leaving -1.
	 */
	private int zanki = 0;		// 残機
	/**
	 * Loaded from the stage's stored row, raised on clear or game over and written back with
	 * StageUpdate.
	 */
	private int win = 0, lose = 0;	// ステージの勝敗数

	// シーン
	public static final int S_TITLE = 0;
	/**
	 * Usual flow: TITLE, SELECT, HANTEI, then WIN or LOSE back to SELECT. A draw goes through
	 * SELECT2 and HANTEI2. The last win leads to CLEARTOUCH and CLEAR, and running out of lives
	 * leads to GAMEOVERTOUCH, then either SELECT after a paid continue or GAMEOVER.
	 */
	public static final int S_SELECT = 1;
	public static final int S_PLAY = 2;
	public static final int S_HANTEI = 3;
	public static final int S_WIN = 4;
	public static final int S_LOSE = 5;
	public static final int S_CLEARTOUCH = 6;
	public static final int S_CLEAR = 7;
	public static final int S_GAMEOVERTOUCH = 8;
	public static final int S_GAMEOVER = 9;
	public static final int S_SELECT2 = 10;
	public static final int S_HANTEI2 = 11;
	/**
	 * Static, so the current scene is shared by every instance; only run() assigns it, copying
	 * from init.
	 */
	public static int scene=S_TITLE;
	public static String message = null;


	/**
	 * コンストラクタ
	 * @param context
	 */
	public GameView(Context context) {
		super(context);
		Cursor cursor;

		Cursor curStage = Global.gameActivity.dbAdapter.GetStage();

		Global.gameView = this;
		curStage.moveToFirst();
		curStage.close();

		try{
			// 表裏素材変換用
			if(Global.costume == 2){
				// Costume 2 takes the starting win count from the alternate table
				// Global.charamapb.
				charamap = Global.charamapb[stage];
			}

			// 音の設定
			sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

			// The pool allows one stream at a time, so starting a sound can cut off one still
			// playing.
			if(Global.setting_SE == 0){
				soundId[6] = sp.load(context, R.raw.rannyu, 1);
				soundId[0] = sp.load(context, R.raw.win, 1);
				soundId[1] = sp.load(context, R.raw.life0, 1);
				soundId[2] = sp.load(context, R.raw.continu, 1);
				soundId[3] = sp.load(context, R.raw.gameover, 1);
				soundId[4] = sp.load(context, R.raw.count, 1);
				soundId[5] = sp.load(context, R.raw.lose, 1);

				soundId[7] = sp.load(context, R.raw.gameclear, 1);
				soundId[8] = sp.load(context, R.raw.jyanken, 1);
				soundId[9] = sp.load(context, R.raw.pon, 1);
				soundId[10] = sp.load(context, R.raw.aiko, 1);
				soundId[11] = sp.load(context, R.raw.syo, 1);
			}

			// リソースの読み込み
			button[0] = readBitmap(context, "button_paper");
			// This order (paper, rock, scissors) must match the hand indexes used in onTouchEvent
			// and the hit areas there.
			button[1] = readBitmap(context, "button_rock");
			button[2] = readBitmap(context, "button_scissors");
			chara[0] = readBitmap(context, "chara_paper");
			chara[1] = readBitmap(context, "chara_rock");
			chara[2] = readBitmap(context, "chara_scissors");
			// Costume 1 loads names like chara5_3 and costume 2 names like chara5b_3, with stage 5
			// and charamap 3.
			if(Global.costume == 1)
				background = readBitmap(context, "chara"+stage + "_" +charamap);
			else if(Global.costume == 2)
				background = readBitmap(context, "chara"+stage + "b_" +charamap);

			holder = getHolder();
			holder.addCallback(this);
			// All draw coordinates below and the touch scaling in onTouchEvent assume this 480x800
			// buffer.
			holder.setFixedSize(480, 800);

			// For example, kakin_ballUp 2 gives 5 lives.
			zanki = Global.kakin_ballUp + 3 ;

			cursor = Global.gameActivity.dbAdapter.GetRecord();
			cursor.moveToFirst();
			// Columns 0 to 3 are the rock, paper and scissors counts and the best streak; with no
			// row, all four start at 0.
			if(cursor.getCount() > 0){
				Global.record_rock = cursor.getInt(0);
				Global.record_paper = cursor.getInt(1);
				Global.record_scissors = cursor.getInt(2);
				Global.record_winningstreak = cursor.getInt(3);
			}else{
				Global.record_rock = 0;
				Global.record_paper = 0;
				Global.record_scissors = 0;
				Global.record_winningstreak = 0;
			}
			cursor.close();

			cursor = Global.gameActivity.dbAdapter.GetStageGame(stage);
			cursor.moveToFirst();
			// Columns 1 and 2 of the stage row hold the stored win and loss counts; with no row,
			// both start at 0.
			if(cursor.getCount() > 0){
				win = cursor.getInt(1);
				lose = cursor.getInt(2);
			}else{
				win = 0;
				lose = 0;
			}
			cursor.close();

			// 乱入: a sound still loading here plays as soon as it has loaded
			if(stage > 100){
				sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool pool, int sampleId, int status) {
						// Only the intrusion sound is replayed on load; the other samples
						// finishing their load are ignored.
						if(sampleId == soundId[6]) pool.play(sampleId, 2, 2, 0, 0, 1);
					}
				});
				sp.play(soundId[6], 2, 2, 0, 0, 1);
			}

			if(Global.setting_BGM == 0){
				// BGMの設定
				mp = MediaPlayer.create(getContext(), R.raw.bgm);
				// The music loops at half volume; playback starts in surfaceCreated, not here.
				mp.setLooping(true);
				mp.setVolume(0.5f, 0.5f);
			}
		}catch(Exception e){
			// 初期化失敗
			Log.i("**************", e.toString());
			// Any failure during setup ends the game through the activity instead of leaving a
			// half-built view.
			Global.gameActivity.gameover();
		}
	}

	/**
	 * サーフェイス作成
	 * @param holder
	 */
 	@Override
	public void surfaceCreated(SurfaceHolder holder) {
 		try{
 			// A new drawing thread is made each time the surface appears, since surfaceDestroyed
 			// ends the previous one.
 			thread = new Thread(this);
 			thread.start();
			if(Global.setting_BGM == 0){
			// BGMの再生開始
			mp.start();
			}
 		}catch (Exception e) {
			// MediaPlayer.create() が失敗した場合、mp が NULL のまま使われることがある
			mp = null;
		}
	}

 	/**
 	 * サーフェイス終了
 	 * @param holder
 	 */
 	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
 		try{
			// BGMを停止する
			if(Global.setting_BGM == 0){
				mp.pause();
			}
			// Clearing thread stops the run loop at its next check; the loop has ended on return.
			Thread drawing = thread;
			thread = null;
			drawing.join();
		}catch (Exception e) {
			// MediaPlayer.create() が失敗した場合、mp が NULL のまま使われることがある
			mp = null;
		}
	}

 	/**
 	 * サーフェイス変化時
 	 * @param holder
 	 * @param format
 	 * @param width
 	 * @param height
 	 */
 	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	public void run(){
		Paint paint = new Paint();
		long lastTime = System.nanoTime();
		long lastTimeBySeconds = lastTime;
		long intervalTime;
		long frame = 0;

	    // One frame period at 30 fps: 1,000,000,000 / 30 floored gives 33,333,333 ns.
	    final long frequency = (long) Math.floor(TimeUnit.SECONDS.toNanos(1) / 30.0);



		while (thread != null) {

	    	long currTime = System.nanoTime();
	        long elapsedTime = currTime - lastTime;
	        // A frame runs only after more than one period; for example, with 20 ms elapsed the
	        // loop sleeps about 13.3 ms and checks again.
	        if (elapsedTime > frequency) {
	            lastTime = currTime;
	            ++frame;

	            long elapsedTimeBySeconds = currTime - lastTimeBySeconds;
	            if (elapsedTimeBySeconds >= TimeUnit.SECONDS.toNanos(1)) {
	                // For example, 31 frames in 1.02 s gives about 30.4 fps; the count then
	                // restarts from this frame's time.
	                mMeasuredFps = (float)((double)TimeUnit.SECONDS.toNanos(frame) / elapsedTimeBySeconds);
	                frame = 0;
	                lastTimeBySeconds = lastTime;
	            }
	        }else{
	            intervalTime = frequency - elapsedTime;
	            try {
	                TimeUnit.NANOSECONDS.sleep(intervalTime);
	            } catch (InterruptedException ex) {
	                // do nothing
	            }
	            continue;
	        }



			// Taking the lock shared with onTouchEvent makes the copy and the reset one step, so
			// the entry actions below run exactly once per requested scene.
			if(init >= 0){
				synchronized(this){
					scene = init;
					init = -1;
				}

				// それぞれの場面について行う事
				if(scene == S_TITLE){
					message = "Touch UP Start";
					time = 10;
				}else if(scene == S_PLAY){
					pasuflg = true;
					message = null;
				}else if(scene == S_CLEARTOUCH){
					if(Global.setting_BGM == 0){
						mp.pause();
					}
					sp.play(soundId[7], 2, 2, 0, 0, 1);
				}else if(scene == S_CLEAR){
					// On clear the win is counted, saved for the stage (and for stage+200 with
					// costume 2) and the activity's gameover() is called.
					win++;
					// アナリティクス用
					Global.analytics.trackEvent("Game", "Click", "GameWin_" + stage, 1);

					if(Global.costume == 2){
						Global.gameActivity.dbAdapter.StageUpdate(stage+200, "true", "true", win, lose);
						Global.gameActivity.dbAdapter.StageUpdate(stage, "true", "true", win, lose);
					}else{
						Global.gameActivity.dbAdapter.StageUpdate(stage, "true", "true", win, lose);
					}
					Global.gameActivity.gameover();
				}else if(scene == S_GAMEOVERTOUCH){
					message = "GAMEOVER";
				}else if(scene == S_GAMEOVER){
					if(Global.setting_BGM == 0){
					mp.pause();
					}
					sp.play(soundId[3], 2, 2, 0, 0, 1);
					// The loss is counted and saved with "false" flags; the scene stays on the
					// game-over text until the next touch.
					lose++;
					// アナリティクス用
					Global.analytics.trackEvent("Game", "Click", "GameLose_" + stage, 1);
					Global.gameActivity.dbAdapter.StageUpdate(stage, "false", "false", win, lose);
				}else if(scene == S_WIN){
					anime = 0;
					sp.play(soundId[0], 2, 2, 0, 0, 1);
				}else if(scene == S_LOSE){
					sp.play(soundId[5], 2, 2, 0, 0, 1);
				}else if(scene == S_SELECT){
					sp.play(soundId[8], 2, 2, 0, 0, 1);
				}else if(scene == S_HANTEI){
					sp.play(soundId[9], 2, 2, 0, 0, 1);
				}else if(scene == S_SELECT2){
					sp.play(soundId[10], 2, 2, 0, 0, 1);
				}else if(scene == S_HANTEI2){
					sp.play(soundId[11], 2, 2, 0, 0, 1);
				}


			}

	        try{
		        // The whole frame is redrawn over the background each time, with the scene's
		        // images decoded from resources by name.
		        canvas = holder.lockCanvas();
		        canvas.drawBitmap(background, 0, 0, null);

		        if (scene == S_TITLE){
		        	if(Global.costume == 1){
		        		bmp = readBitmap(getContext(), "chara" + stage + "_game_start");
		        	}else{
		        		bmp = readBitmap(getContext(), "chara" + stage + "b_game_start");
		        	}
		        	canvas.drawBitmap(bmp, 0, 0, null);

		        }else if (scene == S_SELECT){
		        	bmp = readBitmap(getContext(), "logo_toss");
		        	canvas.drawBitmap(bmp, 0, 280, null);

		        	canvas.drawBitmap(button[1], 90, 636, null);
		        	canvas.drawBitmap(button[2], 200, 636, null);
		        	canvas.drawBitmap(button[0], 310, 636, null);

		        }else if (scene == S_HANTEI){
		        	canvas.drawBitmap(chara[yourhand], 140, 320, null);
		        	bmp = readBitmap(getContext(), "logo_pon");
		        	canvas.drawBitmap(bmp, 0, 200, null);
		        	canvas.drawBitmap(button[myhand], 200, 636, null);

		        }else if (scene == S_SELECT2){
		        	bmp = readBitmap(getContext(), "logo_toss2");
		        	canvas.drawBitmap(bmp, 0, 280, null);

		        	canvas.drawBitmap(button[1], 90, 636, null);
		        	canvas.drawBitmap(button[2], 200, 636, null);
		        	canvas.drawBitmap(button[0], 310, 636, null);

		        }else if (scene == S_HANTEI2){
		        	canvas.drawBitmap(chara[yourhand], 140, 320, null);
		        	bmp = readBitmap(getContext(), "logo_sho");
		        	canvas.drawBitmap(bmp, 0, 200, null);
		        	canvas.drawBitmap(button[myhand], 200, 636, null);

		        }else if (scene == S_WIN){
		        	if(Global.costume == 1){
		        		bmp = readBitmap(getContext(), "chara" + stage + "_lose" + charamap);
		        	}else{
		        		bmp = readBitmap(getContext(), "chara" + stage + "b_lose" + charamap);
		        	}
		        	canvas.drawBitmap(bmp, 0, 0, null);

		        	// The text fades and rises as anime grows: at anime 100 the alpha is 155 and y
		        	// is 330, and at 255 it is fully clear at y 299.
		        	paint.setAlpha(255 - anime);
		        	if(anime <= 250)
		        		anime += 5;

		        	if(Global.kakin_Point2x_flg == 1)
		        		bmp = readBitmap(getContext(), "text_pointget2");
		        	else
		        		bmp = readBitmap(getContext(), "text_pointget");

		        	canvas.drawBitmap(bmp, 0, 350-(anime/5), paint);

		        }else if (scene == S_LOSE){
		        	if(Global.costume == 1){
		        		bmp = readBitmap(getContext(), "chara" + stage + "_win");
		        	}else{
		        		bmp = readBitmap(getContext(), "chara" + stage + "b_win");
		        	}
		        	canvas.drawBitmap(bmp, 0, 0, null);

		        }else if (scene == S_CLEARTOUCH){
		        	bmp = readBitmap(getContext(), "test_gameclear");
		        	canvas.drawBitmap(bmp, 0, 350, null);
		        	if(Global.costume == 1){
		        		bmp = readBitmap(getContext(), "chara" + stage + "_game_end");
		        	}else{
		        		bmp = readBitmap(getContext(), "chara" + stage + "b_game_end");
		        	}
		        	canvas.drawBitmap(bmp, 0, 0, null);

		        }else if (scene == S_GAMEOVERTOUCH){
		        	if(Global.costume == 1){
		        		bmp = readBitmap(getContext(), "chara" + stage + "_game_continue");
		        	}else{
		        		bmp = readBitmap(getContext(), "chara" + stage + "b_game_continue");
		        	}
		        	canvas.drawBitmap(bmp, 0, 0, null);

		        	bmp = readBitmap(getContext(), "text_continue");
		        	canvas.drawBitmap(bmp, 0, 350, null);

		        	// Counts 10 down to 0 select the digit images continue10 to continue0.
		        	if(time >= 0)
		        		bmp = readBitmap(getContext(), "continue" + time);
		        	canvas.drawBitmap(bmp, 0, 50, null);

		        	bmp = readBitmap(getContext(), "button_restart");
		        	canvas.drawBitmap(bmp, 120, 460, null);

		        	bmp = readBitmap(getContext(), "ticket");
		        	canvas.drawBitmap(bmp, 370, 0, null);
		        	// The ticket count is drawn as two digits, tens then ones: 7 tickets shows
		        	// num0 and num7.
		        	bmp = readBitmap(getContext(), "num" + Global.kakin_ticket/10);
		        	canvas.drawBitmap(bmp, 430, 5, null);
		        	bmp = readBitmap(getContext(), "num" + Global.kakin_ticket%10);
		        	canvas.drawBitmap(bmp, 450, 5, null);

		        	// 30フレームごとにカウントダウン
		        	if(count >= 30){
		        		time--;
		        		sp.play(soundId[4], 2, 2, 0, 0, 1);
		        		if(time < 0){
		        			// The drawing thread also sets init here, so the game-over scene takes
		        			// effect on the next frame.
		        			init = S_GAMEOVER;
		        		}
		        		count = 0;
		        	}else{
		        		count++;
		        	}
		        }else if (scene == S_GAMEOVER){
		        	bmp = readBitmap(getContext(), "text_gameover");
		        	canvas.drawBitmap(bmp, 0, 350, null);
		        }

				// Lives are drawn as two digits in the top corner only while at least one remains.
				if(zanki > 0){
					bmp = readBitmap(getContext(), "life");
					canvas.drawBitmap(bmp, 365, 0, null);
					bmp = readBitmap(getContext(), "num" + zanki/10);
		        	canvas.drawBitmap(bmp, 425, 10, null);
		        	bmp = readBitmap(getContext(), "num" + zanki%10);
		        	canvas.drawBitmap(bmp, 450, 10, null);
				}

			}catch (Exception e){
				e.printStackTrace();
			}finally{
				// The canvas is posted in finally so the surface is released even if drawing
				// threw.
				try { holder.unlockCanvasAndPost(canvas); }
				catch (Exception e) { e.printStackTrace(); }
			}
		}
	}

	/**
	 * タッチ時
	 */
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {

		final int action = event.getAction();

		// Touch points are scaled from screen pixels to the 480x800 buffer; on a 1080-pixel-wide
		// screen, x 540 becomes 240.
		final int x = (int)(event.getX()*(480f/getDisplayMetrics().widthPixels));
		final int y = (int)(event.getY()*(800f/getDisplayMetrics().heightPixels));

		// Only ACTION_DOWN changes state; up and move events are consumed without effect.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if(scene == S_TITLE){
				init = S_SELECT;
			}else if(scene == S_SELECT || scene == S_SELECT2){
				// The hit bands 80-180, 190-290 and 300-400 below y 636 surround the buttons drawn
				// at x 90, 200 and 310; touches in the gaps are ignored.
				if(y > 636 && x > 80 && x <= 180){//グー
					Global.record_rock++;
					myhand = 1;
					yourhand = rand(3);
					if(scene == S_SELECT2)
						init = S_HANTEI2;
					else
						init = S_HANTEI;
				}
				else if(y > 636 && x > 190 && x <= 290){//チョキ
					Global.record_scissors++;
					myhand = 2;
					yourhand = rand(3);
					if(scene == S_SELECT2)
						init = S_HANTEI2;
					else
						init = S_HANTEI;
				}
				else if(y > 636 && x > 300 && x <= 400){//パー
					Global.record_paper++;
					myhand = 0;
					yourhand = rand(3);
					if(scene == S_SELECT2)
						init = S_HANTEI2;
					else
						init = S_HANTEI;
				}
			}else if(scene == S_HANTEI || scene == S_HANTEI2){
				// Equal hands go to SELECT2 for a rematch. Paper beats rock, rock beats scissors
				// and scissors beats paper; each other pair is a loss.
				switch(myhand){
					case 0://Playerはパー
						if(yourhand == 0){
							init = S_SELECT2;
						}
						else if(yourhand == 1){//PCグー
							// On a win one fewer win is needed; at 0 the stage is cleared,
							// otherwise the next background is loaded, the round goes to S_WIN and
							// points are added.
							charamap--;
							winningstreak++;
							// プレイヤーは勝ち
							if(charamap <= 0){
								// ゲーム終了
								init = S_CLEARTOUCH ;
							}else{
								if(Global.costume == 1)
									background = readBitmap(getContext(), "chara"+stage + "_" +charamap);
								else if(Global.costume == 2)
									background = readBitmap(getContext(), "chara"+stage + "b_" +charamap);
								bmp = readBitmap(getContext(), "chara" + stage + "_lose" + charamap);
								init = S_WIN;
								if(Global.kakin_Point2x_flg == 1)
									point += 20;
								else
									point += 10;
							}
						}
						else{//PCチョキ
							if(Global.record_winningstreak < winningstreak)
								Global.record_winningstreak = winningstreak;
							winningstreak = 0;
							// On a loss a life is taken; the last life leads to the continue
							// screen with its own sound, any other to S_LOSE.
							zanki--;
							if(zanki <= 0){
								zanki--;
								init = S_GAMEOVERTOUCH;
								sp.play(soundId[1], 2, 2, 0, 0, 1);
							}else{
								init = S_LOSE;
							}
						}
					break;
					case 1://Playerはグー
						if(yourhand == 0){//PCパー
							// プレイヤーは負け
							if(Global.record_winningstreak < winningstreak)
								Global.record_winningstreak = winningstreak;
							winningstreak = 0;
							zanki--;
							if(zanki <= 0){
								zanki--;
								init = S_GAMEOVERTOUCH ;
								sp.play(soundId[1], 2, 2, 0, 0, 1);
							}else{
								init = S_LOSE;
							}
						}
						else if(yourhand == 1){//PCグー
							init = S_SELECT2;
						}
						else{//PCチョキ
							charamap--;
							winningstreak++;
							// プレイヤーは勝ち
							if(charamap <= 0){
								// ゲーム終了
								init = S_CLEARTOUCH ;
							}else{
								if(Global.costume == 1)
									background = readBitmap(getContext(), "chara"+stage + "_" +charamap);
								else if(Global.costume == 2)
									background = readBitmap(getContext(), "chara"+stage + "b_" +charamap);
								init = S_WIN;
								if(Global.kakin_Point2x_flg == 1)
									point += 20;
								else
									point += 10;
							}
						}
					break;
					case 2://Playerはチョキだったら
						if(yourhand == 0){
							//PCパーだったら
							charamap--;
							winningstreak++;
							// プレイヤーは勝ち
							if(charamap <= 0){
								// ゲーム終了
								init = S_CLEARTOUCH ;
							}else{
								if(Global.costume == 1)
									background = readBitmap(getContext(), "chara"+stage + "_" +charamap);
								else if(Global.costume == 2)
									background = readBitmap(getContext(), "chara"+stage + "b_" +charamap);
								init = S_WIN;
								if(Global.kakin_Point2x_flg == 1)
									point += 20;
								else
									point += 10;
							}
						}
						else if(yourhand == 1){
							//PCグーだったら
							// プレイヤーは負け
							if(Global.record_winningstreak < winningstreak)
								Global.record_winningstreak = winningstreak;
							winningstreak = 0;
							zanki--;
							if(zanki <= 0){
								zanki--;
								init = S_GAMEOVERTOUCH ;
								sp.play(soundId[1], 2, 2, 0, 0, 1);
							}else{
								init = S_LOSE;
							}
						}
						else{
							init = S_SELECT2;
						}
					break;
				}
			}else if (scene == S_WIN){
				init = S_SELECT;
			}else if (scene == S_LOSE){
				init = S_SELECT;
			}else if (scene == S_CLEARTOUCH){
				init = S_CLEAR;
			}else if (scene == S_GAMEOVERTOUCH){
				// The restart button covers x 120-360 and y 460-560. With a ticket it spends one
				// and restores lives and the countdown; without one, nothing happens.
				if(y > 460 && y < 560 && x > 120 && x <= 360 ){
					if(Global.kakin_ticket > 0){
						Global.kakin_ticket--;
						init = S_SELECT;
						sp.play(soundId[2], 2, 2, 0, 0, 1);
						zanki = Global.kakin_ballUp + 3;
						time = 10;
					}
				}else{
					// A touch outside the button steps the countdown now, in addition to the timed
					// steps in run().
					sp.play(soundId[4], 2, 2, 0, 0, 1);
					time--;
					if(time < 0){
						init = S_GAMEOVER;
					}
				}
			}else if (scene == S_GAMEOVER){
				// Any touch on the game-over text ends the game through the activity.
				Global.gameActivity.gameover();
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		default:
			break;
		}
		// Returning true consumes every touch so later events keep arriving here.
		return true;
	}

	/**
	 * キーイベント
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;

		// The back key is reported as unhandled so it passes on; every other key counts as
		// handled.
		if(keyCode == KeyEvent.KEYCODE_BACK){
    		b = false;
    	}
		return b;
	}

	public DisplayMetrics getDisplayMetrics() {
	    DisplayMetrics metric = new DisplayMetrics();
	    // Without the activity the metrics stay as created, unfilled.
	    if(Global.gameActivity != null)
	    	Global.gameActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
	    return metric;
	}
	//乱数
    private static int rand(int num){
        // Each call builds a new Random seeded from the clock plus free memory.
        long seed = System.currentTimeMillis() + Runtime.getRuntime().freeMemory();
        Random rand = new Random(seed);
        // The unsigned shift clears the sign bit, so the remainder lies in 0 to num-1; num 3 gives
        // 0, 1 or 2.
        return (rand.nextInt() >>> 1) % (num);
    }
    private static Bitmap readBitmap(Context context, String name) {
    	
        // The drawable is found by its resource name at run time, so every name built above must
        // match a drawable in the package.
        int resID = context.getResources().getIdentifier(
                name, "drawable", context.getPackageName());

        return BitmapFactory.decodeResource(context.getResources(), resID);
    }

}
