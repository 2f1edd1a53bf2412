/*
 * Handles reward callbacks: a successful reward logs the tap details and adds the granted points
 * to the stored point total, while an error callback only logs; both report true back to the
 * caller.
 */
package com.beldavan.stage;

import android.util.Log;

import com.beldavan.moetoss2.Global;

import net.metaps.sdk.Receiver;
import net.metaps.sdk.TapHistory;

public class RewardReceiver implements Receiver {
    //リワード取得成功を受け取ったときのメソット
    @Override
    public boolean retrieve(int point, TapHistory tapHistory){
    	Log.i("RewardReceiver","RewardReceiver:retrieve(point:"+point+")");
    	Log.i("RewardReceiver","RewardReceiver:tap.getAppName():"+tapHistory.getAppName());
    	Log.i("RewardReceiver","RewardReceiver:tap.getId():"+tapHistory.getAppId());
    	Log.i("RewardReceiver","RewardReceiver:tap.getErrorCode():"+tapHistory.getErrorCode());
    	Log.i("RewardReceiver","RewardReceiver:tap.getPackageName():"+tapHistory.getPackageName());
    	Log.i("RewardReceiver","RewardReceiver:tap.getScenario():"+tapHistory.getScenario());
        
    		// Reads the current total and writes back total plus point, e.g. 120 stored and 30
    		// granted gives 150; Global.stageSelectActivity and its dbAdapter must already be set
    		// here.
    		Global.stageSelectActivity.dbAdapter.pointUpdate(Global.stageSelectActivity.dbAdapter.getPoint()+point);
    		
        return true;
    }

    @Override
    public boolean finalizeOnError(TapHistory tapHistory){
    	Log.i("RewardReceiver", "RewardReceiver:finalizeOnError()");
    	
        return true;
    }
    
    
}
