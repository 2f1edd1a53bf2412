package com.beldavan.gallery;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.beldavan.moetoss2.Global;

import java.util.BitSet;

/**
 * Shows one full-screen picture for stage Global.nowstage. Unlocked stages step through picture
 * variants on each tap.
 */
public class Gallery_perfectView extends SurfaceView implements SurfaceHolder.Callback ,Runnable {

	Context context;
	private SurfaceHolder holder;
	private volatile Thread thread;

	// 一枚絵ビューアー用
	Bitmap bmpstg;
	/**
	 * Bit n is set when stage n is marked "true" in the database. Bit page+200 selects the costume
	 * variant. BitSet grows past 12 bits as needed.
	 */
	private BitSet numberset = new BitSet(12);


    int page = Global.nowstage;	// ステージ
    private int picture;
	// コンストラクタ
	public Gallery_perfectView(Context context) {
		super(context);
		this.context = context;
		Global.gallery_perfectView = this;
		Cursor cStage = Global.gallery_Activity.dbAdapter.GetStage();
		cStage.moveToFirst();
        for(int s = 0 ; s < cStage.getCount() ; s++){
        	int stage = Integer.parseInt(cStage.getString(0));
        	// Column 2 must be exactly the string "true", and stage 0 or below is never recorded.
        	if(cStage.getString(2).equals("true") && stage > 0)numberset.set(stage, true);
        	cStage.moveToNext();
        }
        cStage.close();
		// For page 3 with picture 2, this loads "chara3b_2", the next branch loads "chara3_2", and
		// a locked page loads "chara3_lock".
		if(Global.costume == 2 && numberset.get(page+200)){
			picture = Global.charamapb[page];
			bmpstg = readBitmap(context, "chara" + page +"b_" + picture);
		}
		else if(numberset.get(page)){
			picture = Global.charamap[page];
			bmpstg = readBitmap(context, "chara" + page +"_" + picture);
		}else bmpstg = readBitmap(context, "chara" + page +"_lock");
		holder = getHolder();

		holder.addCallback(this);

		// SurfaceViewが生成する画面バッファのサイズ
		holder.setFixedSize(480, 800);

	}
    // 描画領域Viewが生成されたときの処理ルーティン
	public void surfaceCreated(SurfaceHolder holder) {
		thread = new Thread(this);
		// スレッドを起動
		thread.start();
	}
    // 描画領域Viewが変化したときの処理ルーティン
	public void surfaceChanged(SurfaceHolder holder,int format, int w, int h) {

	}
	// 描画領域Viewがなくなったときの処理ルーティン
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing thread is the only stop signal for the loop in run(); the loop has ended
		// before the surface goes.
		Thread drawing = thread;
		thread = null;
		try { drawing.join(); } catch (InterruptedException e) {}
	}
	// スレッドのルーティン->表示のルーティン
	public void run() {

		while(thread != null){
			Paint paint = new Paint();
			Canvas canvas = holder.lockCanvas();
			if(canvas == null) continue;

			//画像の描画
			Bitmap bmp = bmpstg;
			if(bmp != null) canvas.drawBitmap(bmp, 0.0f, 0.0f, null);



			paint.setColor(Color.WHITE);

			// 画面更新
			holder.unlockCanvasAndPost(canvas);
		}



	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Touches on a locked page do nothing. Returning true still consumes every event.
		if(numberset.get(page)){
			switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:			//タッチ解除時
					// Each release lowers picture by one. At 1 or below it wraps to its start
					// value from the map, so a start of 3 shows 3, 2, 1, 3.
					if(picture <= 1){
						if(Global.costume == 2 && numberset.get(page+200)){
							picture = Global.charamapb[page];
							bmpstg = readBitmap(getContext(), "chara" + page +"b_" + picture);
						}
						else{
							picture = Global.charamap[page];
							bmpstg = readBitmap(getContext(), "chara" + page +"_" + picture);
						}
					}
					else if(Global.costume == 2 && numberset.get(page+200)){
						picture--;
						bmpstg = readBitmap(getContext(), "chara" + page +"b_" + picture);
					}
					else{
						picture--;
						bmpstg = readBitmap(getContext(), "chara" + page +"_" + picture);
					}
					break;
				default :break;
			}
		}
		return true;
	}
	private static Bitmap	readBitmap(Context context, String name) {
		// getIdentifier returns 0 when no drawable has this name.
		int	resID = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		return	BitmapFactory.decodeResource(context.getResources(), resID);
	}

}
