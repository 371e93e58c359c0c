/*
 * Shows an inventory window on the scene's HUD with eight item slots and three buttons, and turns
 * touches into examining, holding or closing. set() opens the window with a two-step scale
 * animation whose end enables touch; the caller then feeds every touch to myTouchEvent, which
 * returns -1 while the menu stays open, 0 when it closes without a choice or a quiz ends, and 1
 * when an item was taken in hand. The chosen slot is kept in selnum, while pocket contents, the
 * held slot and got-item flags live in the scene's pd and are saved through SPUtil. While a talk
 * event runs, touches go to the TalkClass instead.
 */
package isy.ogn.escape4.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.Col;
import miroTo.SOUNDS;
import miroTo.SPUtil;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

public class ItemMenuClass {
	private BaseScene mybs;
	private int Zindex;
	private TalkClass tclink;

	public boolean onEvent;
	public boolean onQuiz;//eventとquiz状態かどうかを同時に判断する

	private Sprite window_menu;
	private BTTextSprite bt_itemmenus[] = new BTTextSprite[3];
	private Sprite sp_empty[] = new Sprite[8];
	/**
	 * One animated item sprite per slot, paired by index with sp_empty and with pd.pocket.
	 */
	private AnimatedSprite sp_items[] = new AnimatedSprite[8];
	private Sprite sp_cursorHand;
	private Sprite sp_cursorItem;

	/**
	 * Smallest scale of the window; it is used both as the collapsed scale and as the duration in
	 * seconds of each animation half.
	 */
	private final float wmin = 0.1f;

	/**
	 * Index of the selected pocket slot, or -1 for none; it is used directly as an index into
	 * pd.pocket.
	 */
	private int selnum;

	/**
	 * Stays false from the moment a close animation starts until the next opening animation
	 * finishes, so stray touches return -1.
	 */
	private boolean canTouch;

	public ItemMenuClass(BaseScene bs, int pZindex, TalkClass ptc) {
		mybs = bs;
		Zindex = pZindex;
		tclink = ptc;

		onEvent = false;
		onQuiz = false;

		window_menu = mybs.getSprite("window_menu");
		window_menu.setPosition(400f - (window_menu.getWidth() / 2), 120f);
		window_menu.setVisible(false);
		window_menu.setZIndex(Zindex);
		mybs.myhud.attachChild(window_menu);

		for (int i = 0; i < sp_empty.length; i++) {
			sp_empty[i] = mybs.getSprite("sp_itemempty");
			// Lays the slots out 4 columns by 2 rows at a 120 px pitch, e.g. slot 5 goes to
			// (20+1*120, 40+1*120) = (140, 160).
			sp_empty[i].setPosition(20 + ((i % 4) * 120), 40 + ((i / 4) * 120));
			window_menu.attachChild(sp_empty[i]);
		}
		for (int i = 0; i < sp_items.length; i++) {
			sp_items[i] = mybs.getAnimatedSprite("items");
			sp_items[i].setPosition(sp_empty[i]);
			window_menu.attachChild(sp_items[i]);
		}
		for (int i = 0; i < bt_itemmenus.length; i++) {
			bt_itemmenus[i] = mybs.getBTTextSprite_C("bt_itemmenu",mybs.gd.font_22,false);
			bt_itemmenus[i].setPosition(520f, 40 + (i * 90));
			window_menu.attachChild(bt_itemmenus[i]);
		}
		bt_itemmenus[0].setText("调查");
		bt_itemmenus[1].setText("拿在手上");
		bt_itemmenus[2].setText("关闭\n道具菜单");

		sp_cursorHand = mybs.getSprite("sp_cursorHand");
		sp_cursorHand.setZIndex(Zindex+2);
		sp_cursorHand.setVisible(false);
		window_menu.attachChild(sp_cursorHand);

		sp_cursorItem = mybs.getSprite("sp_cursorItem");
		sp_cursorItem.setZIndex(Zindex+3);
		sp_cursorItem.setVisible(false);
		window_menu.attachChild(sp_cursorItem);

		canTouch = false;
	}

	public void prepareLoad() {
	}

	public void set() {
		window_menu.setVisible(true);
		window_menu.setScale(wmin);
		window_menu.clearEntityModifiers();
		// ScaleModifier takes duration, fromX, toX, fromY, toY: the window first widens from 0.1
		// to full width while staying flat, then grows in height, and touch is enabled only when
		// the second step ends.
		window_menu.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(wmin, wmin, 1f, wmin, wmin),
				new ScaleModifier(wmin, 1f, 1f, wmin, 1f,getIEML_canTouch())));
		bt_itemmenus[0].setBindColor_Dark();
		bt_itemmenus[1].setBindColor_Dark();
		bt_itemmenus[1].setText("拿在手上");
		// No slot is chosen yet, so the darkened buttons stay unarmed until one is tapped.
		selnum = -1;

		updateItems();
		updateCursorHand();

		onQuiz = false;
	}

	/**
	 * タッチイベント。 タッチイベントが終了する戻り値を返す
	 * 
	 * @param pte
	 * @return -1:終了しない 0：何もせずに終わった 1：手持ちを選んだ
	 */
	public int myTouchEvent(TouchEvent pte) {
		if (!canTouch) {
			return -1;
		} else if (onEvent) {
			// When the talk reports it is done, the menu takes touches again; after a quiz the
			// window has already shrunk, so 0 is returned to close the menu.
			if (tclink.myTouchEvent(pte)) {
				onEvent = false;

				if (onQuiz) {
					onQuiz = false;
					return 0;
				}
			}
		} else {
			if (pte.getAction() == TouchEvent.ACTION_DOWN) {
				// Buttons 0 and 1 are only given a press check once a slot is selected, because
				// their actions index pocket with selnum.
				if (selnum != -1) {
					bt_itemmenus[0].checkTouch(window_menu);
					bt_itemmenus[1].checkTouch(window_menu);
				}
				bt_itemmenus[2].checkTouch(window_menu);
			} else if (pte.getAction() == TouchEvent.ACTION_UP
					|| pte.getAction() == TouchEvent.ACTION_CANCEL) {
				// On release over a non-empty slot, its name and info are shown, it becomes
				// selected, and button 1 is relabelled to "put back" if that slot is the one held,
				// e.g. hand 2 with slot 2 tapped.
				for (int pocketIndex = 0; pocketIndex < sp_items.length; pocketIndex++) {
					if (!mybs.pd.pocket[pocketIndex].isEmpty()
							&& Col.hitcheck_parent(mybs, sp_items[pocketIndex],
									window_menu)) {
						ItemData tid = mybs.gd.getItem(mybs.pd.pocket[pocketIndex]);
						String s = "【" + tid.getName()+"】"
								+ "\n";
						s += mybs.gd.getItem(mybs.pd.pocket[pocketIndex])
								.getInfo();
						tclink.simplePush_text(s);
						selnum = pocketIndex;
						updateCursor();
						bt_itemmenus[0].setBindColor_Reset();
						bt_itemmenus[1].setBindColor_Reset();

						if (mybs.pd.hand != -1 && mybs.pd.hand == selnum) {
							bt_itemmenus[1].setText("放回行李");
						} else {
							bt_itemmenus[1].setText("拿在手上");
						}

						mybs.gd.pse(SOUNDS.CUR);
					}
				}

				if (bt_itemmenus[0].checkRelease(window_menu)) {
					// The item's act value chooses the effect: 0 shows its extra text (with a
					// default line when that text is "无"), 1 turns it into another item, 2 opens a
					// close-up event and 3 starts a quiz.
					int pact = mybs.gd.getItem(mybs.pd.pocket[selnum]).getAct();
					String mes = mybs.gd.getItem(mybs.pd.pocket[selnum])
							.getPlusInfo();
					if (pact == 0) {
						if (mes.equals("无")) {
							tclink.simplePush_text("没什么特别的地方。");
						}else{
							tclink.simplePush_text(mes);
						}
						mybs.gd.pse(SOUNDS.DECIDE);
					} else if (pact == 1) {
						// アクション
						tclink.simplePush_text(mes);
						String sn = mybs.gd.getItem(mybs.pd.pocket[selnum])
								.getExtraCall();
						// The slot is overwritten with the item named by extraCall and saved under
						// "pocket_" plus the slot index (slot 3 gives "pocket_3"); the got flag is
						// then set for the new item's number, not the old one.
						mybs.pd.pocket[selnum] = sn;
						SPUtil.getInstance(mybs.getma()).save_common(mybs.pd.pocket[selnum], "pocket_"
								+ selnum);

						int gn = mybs.getma().gd.getItemNum(mybs.pd.pocket[selnum]);
						mybs.pd.gotItem[gn] = true;
						SPUtil.getInstance(mybs.getma()).save_common(mybs.pd.gotItem[gn], "gotItem_" + gn);
						mybs.print("gn:" + gn);

						updateItems();
						mybs.gd.pse(SOUNDS.DECIDE);
					} else if (pact == 2) {
						// 写真
						int cls = Integer.parseInt(mybs.gd
								.getItem(mybs.pd.pocket[selnum]).getExtraCall());
						EventData ted = new EventData();
						OnesEventData toed = new OnesEventData();
						toed.setEe(ENUM_EVENT.CLOSEUP);
						toed.setNum(cls);
						ted.oed.add(toed);
						tclink.open_event_onItem(ted);
						onEvent = true;
						mybs.gd.pse(SOUNDS.DECIDE);
					} else if (pact == 3) {
						// クイズ
						int cls = Integer.parseInt(mybs.gd
								.getItem(mybs.pd.pocket[selnum]).getExtraCall());
						// Only quiz 1 opens an event; any other number just plays the sound.
						if (cls == 1) {
							tclink.open_event_onItemQuiz(
									mybs.gd.ed_extra_quiz1.getEvent(mybs.getma()));
							onEvent = true;
							onQuiz = true;
							
							delCursor();
							window_menu.clearEntityModifiers();
							// Closing reverses the opening: height shrinks first, then width, and
							// the listener hides the window at the end.
							window_menu.registerEntityModifier(new SequenceEntityModifier(
									new ScaleModifier(wmin, 1f, 1f, 1f, wmin),
									new ScaleModifier(wmin, 1f, wmin, wmin,
											wmin, getIEML_delete())));
						}
						mybs.gd.pse(SOUNDS.DECIDE);
					}
				} else if (bt_itemmenus[1].checkRelease(window_menu)) {
					// Takes the selected slot in hand when nothing or another slot is held, closes
					// the menu and returns 1; tapping again on the slot already held puts it back
					// and keeps the menu open.
					if (mybs.pd.hand == -1 || mybs.pd.hand != selnum) {
						canTouch = false;
						mybs.print("hand:" + mybs.pd.hand);
						mybs.pd.hand = selnum;
						mybs.gd.pse(SOUNDS.ACTMENT);

						delCursor();
						delCursorHand();
						tclink.close();

						window_menu.clearEntityModifiers();
						window_menu.registerEntityModifier(new SequenceEntityModifier(
								new ScaleModifier(wmin, 1f, 1f, 1f, wmin),
								new ScaleModifier(wmin, 1f, wmin, wmin, wmin,
										getIEML_delete())));
						return 1;
					} else {
						mybs.pd.hand = -1;
						delCursorHand();
						bt_itemmenus[1].setText("拿在手上");
						mybs.gd.pse(SOUNDS.CANCEL);
					}
				} else if (bt_itemmenus[2].checkRelease(window_menu)) {
					// Closes without choosing: touch is blocked, the cursor and talk are removed
					// and 0 is returned while the shrink animation plays.
					canTouch = false;
					mybs.gd.pse(SOUNDS.CANCEL);
					delCursor();
					tclink.close();

					window_menu.clearEntityModifiers();
					window_menu.registerEntityModifier(new SequenceEntityModifier(
							new ScaleModifier(wmin, 1f, 1f, 1f, wmin),
							new ScaleModifier(wmin, 1f, wmin, wmin, wmin,
									getIEML_delete())));
					return 0;
				}
			}
		}
		return -1;
	}

	/**
	 * Hides empty slots and sets each filled slot's tile to the item's number, so the sprite sheet
	 * frame matches the item.
	 */
	private void updateItems() {
		for (int i = 0; i < mybs.pd.pocket.length; i++) {
			if (mybs.pd.pocket[i].isEmpty()) {
				sp_items[i].setVisible(false);
			} else {
				sp_items[i].setVisible(true);
				sp_items[i].setCurrentTileIndex(mybs.gd.getItemNum(mybs.pd.pocket[i]));
			}
		}
	}

	private IEntityModifier.IEntityModifierListener getIEML_canTouch() {
		return new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				canTouch = true;
				tclink.openPlus("这些是现在持有的道具。");
			}
		};
	}

	/**
	 * Hides the animated entity when the close animation ends; the window stays attached to the
	 * HUD so set() can show it again.
	 */
	private IEntityModifier.IEntityModifierListener getIEML_delete() {
		return new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				pItem.setVisible(false);
			}
		};
	}

	private void updateCursor() {
		sp_cursorItem.setVisible(true);
		sp_cursorItem.setPosition(sp_empty[selnum]);
		sp_cursorItem.clearEntityModifiers();
		// The selection cursor pulses by scaling from 1 to 1.2 over one second, restarting at 1 on
		// each loop.
		sp_cursorItem.registerEntityModifier(new LoopEntityModifier(
				new ScaleModifier(1f, 1f, 1.2f)));
	}

	private void delCursor() {
		sp_cursorItem.setVisible(false);
		sp_cursorItem.clearEntityModifiers();
	}

	/**
	 * Places the hand marker over the slot recorded in pd.hand, or hides it when nothing is held.
	 */
	private void updateCursorHand() {
		if (mybs.pd.hand != -1) {
			sp_cursorHand.setVisible(true);
			sp_cursorHand.setPosition(sp_empty[mybs.pd.hand]);
		} else {
			sp_cursorHand.setVisible(false);
		}
	}

	private void delCursorHand() {
		sp_cursorHand.setVisible(false);
		sp_cursorHand.clearEntityModifiers();
	}
}
