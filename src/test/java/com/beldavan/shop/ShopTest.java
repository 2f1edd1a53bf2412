/*
 * Robolectric tests of the shop screen, opened from stage select. The billing service here refuses
 * every request, so each buy button must show the "not supported" toast and change nothing.
 * Purchase results are instead injected through ResponseHandler, which posts them to the shop's
 * registered observer. The tests check that these results add points or tickets, save the ad-free
 * purchase, or show a failure. They also cover the one-time restore progress dialog and the shop's
 * navigation.
 */
package com.beldavan.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.beldavan.AppRun;
import com.beldavan.billing.BillingConsts.PurchaseState;
import com.beldavan.billing.ResponseHandler;
import com.beldavan.moetoss2.Global;
import com.beldavan.moetoss2.R;
import com.beldavan.more.More2Activity;
import com.beldavan.stage.StageSelectActivity;
import com.beldavan.title.Title_PerfectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/**
	 * Set by open() so tests can follow the app past the shop to further screens.
	 */
	private AppRun run;

	private ShopActivity open() {
		run = AppRun.start();
		AppRun.click(run.toStageSelect(), "buttonShop");
		return run.next();
	}

	/**
	 * Injects a result for quantity 1 with the current time and no payload. The observer runs it
	 * from a handler post, so idle() is called before the caller checks anything.
	 */
	private static void deliver(PurchaseState state, String productId) {
		ResponseHandler.purchaseResponse(state, productId, 1, System.currentTimeMillis(), null);
		AppRun.idle();
	}

	@Test
	public void everyBuyButtonGetsTheUnpaidAnswer() {
		ShopActivity shop = open();
		String[] buttons = {"buttonBuyPoint1", "buttonBuyPoint2", "buttonBuyPoint3", "buttonBuyPoint4",
				"buttonBuyTicket1", "buttonBuyTicket2", "buttonBuyTicket3", "buttonBuyTicket4", "buttonBuyLife",
				"buttonBuyremove_ad", "buttonBuygallery_ext", "buttonBuypt2x", "buttonBuychara1"};
		for (String button : buttons) {
			// Cleared for each button so the assertion sees the toast from that click, not an
			// earlier one.
			ShadowToast.reset();
			AppRun.click(shop, button);
			assertEquals(button, "Billing Not Supported.", ShadowToast.getTextOfLatestToast());
		}
		// After all thirteen refused clicks, points, tickets and the purchase flags for kinds 0 to
		// 3 and 20 keep the values the shop opened with.
		assertEquals(0, shop.dbAdapter.getPoint());
		assertEquals(2, shop.dbAdapter.GetTicket());
		for (int kind : new int[] {0, 1, 2, 3, 20}) {
			assertEquals(0, shop.dbAdapter.GetKakin(kind));
		}
	}

	@Test
	public void deliveredPointsAndTicketsAreAdded() {
		ShopActivity shop = open();
		deliver(PurchaseState.PURCHASED, "point1");
		// point1 adds 1000 to the starting 0 points.
		assertEquals(1000, shop.dbAdapter.getPoint());
		assertEquals("Your purchase process is completed!", ShadowToast.getTextOfLatestToast());
		deliver(PurchaseState.PURCHASED, "ticket2");
		// ticket2 raises the ticket count from 2 to 7, a gain of 5, and Global.kakin_ticket
		// follows the stored count.
		assertEquals(7, shop.dbAdapter.GetTicket());
		assertEquals(7, Global.kakin_ticket);
	}

	@Test
	public void deliveredPerfectRemovesAdsFromTheNextStart() {
		ShopActivity shop = open();
		deliver(PurchaseState.PURCHASED, "perfect");
		// The perfect purchase stores 1 under kind 0, clears the ad image's bitmap, and makes
		// later starts open Title_PerfectActivity.
		assertEquals(1, shop.dbAdapter.GetKakin(0));
		assertNull(((BitmapDrawable) ((ImageView) shop.findViewById(R.id.ImageView01)).getDrawable()).getBitmap());
		assertTrue(AppRun.start().screen() instanceof Title_PerfectActivity);
	}

	@Test
	public void cancelledPurchaseShowsTheFailure() {
		ShopActivity shop = open();
		deliver(PurchaseState.CANCELED, "point1");
		assertEquals("Your purchase process is failed.", ShadowToast.getTextOfLatestToast());
		// A cancelled result adds nothing: points stay at 0.
		assertEquals(0, shop.dbAdapter.getPoint());
	}

	@Test
	public void restoreProgressShowsOnTheFirstVisitOnly() {
		open();
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first instanceof ProgressDialog && first.isShowing());
		AppRun.click(run.screen(), "buttontitle");
		AppRun.click(run.next(), "buttonShop");
		run.next();
		// Leaving and reopening the shop creates no new dialog, so the first progress dialog is
		// still the latest one.
		assertSame(first, ShadowDialog.getLatestDialog());
	}

	@Test
	public void titleButtonBackAndMore() {
		ShopActivity shop = open();
		AppRun.click(shop, "buttonmore");
		// The info page is read through started(), so run still follows the shop and the title
		// button below works.
		assertTrue(AppRun.started(shop) instanceof More2Activity);
		AppRun.click(shop, "buttontitle");
		AppRun.click(run.next(), "buttonShop");
		shop = run.next();
		shop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(run.next() instanceof StageSelectActivity);
	}
}
