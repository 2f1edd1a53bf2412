/*
 * Wraps the game's single SQLite file. On first open the helper creates every table with its seed
 * rows, and each getter or update then runs one statement against a single-row table or against
 * per-id rows for purchases and stages. Several updates copy values from Global's static fields
 * instead of parameters, so callers must set those fields first. open() only forces the database
 * into existence, and db() reopens it on demand.
 */
package com.beldavan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beldavan.moetoss2.Global;

/**
 * The game's SQLite store: points, purchases (kakin), hand records, stages, achievements,
 * settings, the user name and scores.
 */
public class DatabaseAdapter {
	static final String DATABASE_NAME = "moetoss2.db";
	/**
	 * onUpgrade runs when this number rises above the stored version, and its body is empty.
	 */
	static final int DATABASE_VERSION = 1;

	private final DatabaseHelper dbHelper;

	public DatabaseAdapter(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The single-row tables (point, record, achive, setting, user) depend on their seed
			// rows. Their UPDATEs have no WHERE clause and change nothing if the row is absent.
			db.execSQL("CREATE TABLE point (point INTEGER)");
			db.execSQL("INSERT INTO point VALUES (0)");
			db.execSQL("CREATE TABLE kakin (_id INTEGER PRIMARY KEY, value INTEGER)");
			// Seeds one zeroed row per purchase kind, so KakinUpdate finds its row. Any other id
			// has no row, so GetKakin reads it as 0.
			for (int kind : new int[] {0, 1, 2, 3, 4, 20}) {
				db.execSQL("INSERT INTO kakin VALUES (?, 0)", new Object[] {kind});
			}
			db.execSQL("CREATE TABLE record (rock INTEGER, paper INTEGER, scissors INTEGER,"
					+ " winningstreak INTEGER, time INTEGER)");
			db.execSQL("INSERT INTO record VALUES (0, 0, 0, 0, 0)");
			db.execSQL("CREATE TABLE stage (stage INTEGER PRIMARY KEY, open TEXT, clear TEXT,"
					+ " win INTEGER, lose INTEGER)");
			// Only stage 1 starts open. open and clear hold the strings 'true' and 'false', and
			// other stages have no row until StageUpdate inserts one.
			db.execSQL("INSERT INTO stage VALUES (1, 'true', 'false', 0, 0)");
			db.execSQL("CREATE TABLE achive (count INTEGER)");
			db.execSQL("INSERT INTO achive VALUES (0)");
			db.execSQL("CREATE TABLE setting (bgm INTEGER, se INTEGER, laser INTEGER)");
			db.execSQL("INSERT INTO setting VALUES (0, 0, 0)");
			db.execSQL("CREATE TABLE user (name TEXT)");
			db.execSQL("INSERT INTO user VALUES ('')");
			// Scores start empty, and addScore appends one row per call.
			db.execSQL("CREATE TABLE score (name TEXT, score INTEGER, date INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public DatabaseAdapter open() {
		db();
		return this;
	}

	public void close() {
		dbHelper.close();
	}

	/** The open database; the helper opens it again after a close. */
	private SQLiteDatabase db() {
		// SQLiteOpenHelper keeps the opened database, so calling this for every query returns the
		// same handle until close().
		return dbHelper.getWritableDatabase();
	}

	private int getInt(String sql, String... args) {
		Cursor c = db().rawQuery(sql, args);
		try {
			// Returns the first column of the first row. When the query yields no row it returns
			// 0, so a missing row reads as zero instead of failing.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	// ポイント
	public int getPoint() {
		return getInt("SELECT point FROM point");
	}

	public void pointUpdate(int point) {
		db().execSQL("UPDATE point SET point = ?", new Object[] {point});
	}

	// 課金 0:広告削除 1:ギャラリー 2:ポイント2倍 3:ライフ 4:チケット 20:キャラ
	public int GetKakin(int kind) {
		// The id is bound as text. Comparing it with the integer-affinity _id column converts it,
		// so "4" matches row 4.
		return getInt("SELECT value FROM kakin WHERE _id = ?", String.valueOf(kind));
	}

	public void KakinUpdate(int kind, int value) {
		// Changes an existing row only. For a kind not seeded in onCreate, nothing is written.
		db().execSQL("UPDATE kakin SET value = ? WHERE _id = ?", new Object[] {value, kind});
	}

	public int GetTicket() {
		// Shortcuts over purchase kinds 4 and 3.
		return GetKakin(4);
	}

	public int GetBall() {
		return GetKakin(3);
	}

	// じゃんけん成績
	public Cursor GetRecord() {
		// The caller owns the returned cursor and must close it. Columns follow the listed order,
		// so index 4 is time.
		return db().rawQuery("SELECT rock, paper, scissors, winningstreak, time FROM record", null);
	}

	public void RecordUpdate() {
		// Copies Global's current hand counts, streak and time over the single record row, so
		// those fields must be set before calling.
		db().execSQL("UPDATE record SET rock = ?, paper = ?, scissors = ?, winningstreak = ?, time = ?",
				new Object[] {Global.record_rock, Global.record_paper, Global.record_scissors,
						Global.record_winningstreak, Global.time});
	}

	// ステージ
	public Cursor GetStage() {
		return db().rawQuery("SELECT stage, open, clear FROM stage", null);
	}

	public Cursor GetStageGame(int stage) {
		// The cursor is empty when the stage has no row yet.
		return db().rawQuery("SELECT stage, win, lose FROM stage WHERE stage = ?",
				new String[] {String.valueOf(stage)});
	}

	public Cursor GetStageGame() {
		return db().rawQuery("SELECT stage, win, lose FROM stage", null);
	}

	public void StageUpdate(int stage, String open, String clear, int win, int lose) {
		// stage is the primary key, so this either inserts a new stage or replaces all five
		// columns of an existing one. Callers must pass every value, not only the changed ones.
		db().execSQL("INSERT OR REPLACE INTO stage VALUES (?, ?, ?, ?, ?)",
				new Object[] {stage, open, clear, win, lose});
	}

	// アチーブ
	public int GetAchive() {
		return getInt("SELECT count FROM achive");
	}

	public void AchiveUpdate(int count) {
		db().execSQL("UPDATE achive SET count = ?", new Object[] {count});
	}

	// 設定
	public Cursor GetSetting() {
		return db().rawQuery("SELECT bgm, se, laser FROM setting", null);
	}

	public void SettingUpdate() {
		// Takes all three values from Global, not from parameters.
		db().execSQL("UPDATE setting SET bgm = ?, se = ?, laser = ?",
				new Object[] {Global.setting_BGM, Global.setting_SE, Global.setting_Laser});
	}

	// ユーザー
	public String textUsername() {
		Cursor c = db().rawQuery("SELECT name FROM user", null);
		try {
			// Returns an empty string both for the seeded name and when the row is gone.
			return c.moveToFirst() ? c.getString(0) : "";
		} finally {
			c.close();
		}
	}

	// スコア
	public void addScore() {
		ContentValues values = new ContentValues();
		// The name comes from Global.name and the score from the live Global.gameView, so a game
		// view must exist. date is epoch milliseconds.
		values.put("name", Global.name);
		values.put("score", Global.gameView.point);
		values.put("date", System.currentTimeMillis());
		db().insert("score", null, values);
	}
}
