package isy.ogn.escape4.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.SOUNDS;
import miroTo.SPUtil;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class SystemMenuClass
{
    /**
     * Ten indicator sprites, one per entry of pd.mame, drawn bright or dimmed by updateMame.
     */
    private Sprite[] sp_mame = new Sprite[10];
    /**
     * The six main-view buttons, laid out as a grid of three columns and two rows; their index
     * fixes the action in myTouchEvent.
     */
    private BTTextSprite[] bts = new BTTextSprite[6];

    /**
     * Collapsed scale used by the open and close animations, so the window grows from and shrinks
     * to a tenth of its size.
     */
    private final float wmin = 0.1f;
    /**
     * Current view; it selects which buttons receive touches and what a release does, and stays
     * NONE until set() runs.
     */
    private PHASE phase = PHASE.NONE;
    private BaseScene mybs;
    private int Zindex;
    /**
     * Used only after a hint is chosen, to open the hint event once the close animation ends.
     */
    private TalkClass tclink;

    private Sprite window_menu;
    private Text text_playtime;
    private Text text_message;
    private Sprite sp_cake;

    private BTTextSprite bt_yes;
    private BTTextSprite bt_no;
    private Text text_point;
    private BTTextSprite bt_hintUse;
    private BTTextSprite bt_pointGet;

    /**
     * False until the opening animation finishes and from the moment a closing animation starts,
     * so myTouchEvent ignores all input while the window is scaling.
     */
    private boolean canTouch;
    private int time_fun; //分
    private int time_byo; //秒

    public SystemMenuClass(BaseScene bs, int pZindex, TalkClass ptc)
    {
        mybs = bs;
        Zindex = pZindex;
        tclink = ptc;

        window_menu = mybs.getSprite("window_menu");
        // Centres the window on an 800-unit-wide HUD: x = 400 - width / 2.
        window_menu.setPosition(400f - window_menu.getWidth() / 2, 20f);
        window_menu.setVisible(false);
        window_menu.setZIndex(Zindex);
        mybs.myhud.attachChild(window_menu);

        text_playtime = mybs.getTEXT_C(mybs.gd.font_22, 100);
        text_playtime.setText("经过时间" + "　" + "00" + "：" + "00");
        text_playtime.setPosition(20f, 20f);
        window_menu.attachChild(text_playtime);

        text_message = mybs.getTEXT_L(mybs.gd.font_22, 500);
        text_message.setText("");
        text_message.setPosition(20f, 20f);
        text_message.setVisible(false);
        window_menu.attachChild(text_message);

        for(int i = 0; i < sp_mame.length; i++) {
            sp_mame[i] = mybs.getSprite("sp_mame");
            // Places the ten sprites in one row at x = 50, 115, ..., 635.
            sp_mame[i].setPosition(i * 65 + 50, 70f);
            window_menu.attachChild(sp_mame[i]);
        }

        sp_cake = mybs.getSprite("sp_cake");
        sp_cake.setPosition(20f, 20f);
        sp_cake.setVisible(false);
        window_menu.attachChild(sp_cake);

        for(int i = 0; i < bts.length; i++) {
            bts[i] = mybs.getBTTextSprite_C("bt_itemmenu", mybs.gd.font_22, false);
            // Grid position from the index: i = 4 gives column 1 and row 1, so x = 1 * 220 + 50 =
            // 270 and y = 1 * 90 + 150 = 240.
            bts[i].setPosition((i % 3) * 220 + 50, (i / 3) * 90 + 150);
            window_menu.attachChild(bts[i]);
        }
        bts[0].setText("提示");
        bts[1].setText("操作说明");
        bts[2].setText("监禁系列游戏");
        bts[3].setText("ACME应用系列");
        bts[4].setText("返回标题画面");
        bts[5].setText("关闭菜单");

        bt_yes = mybs.getBTTextSprite_C("bt_itemmenu", mybs.gd.font_22, false);
        // bt_yes and bt_no share the bottom row 20 units above the window's lower edge.
        bt_yes.setPosition(100f, window_menu.getHeight() - 20f - bt_yes.getHeight());
        bt_yes.setVisible(false);
        window_menu.attachChild(bt_yes);

        bt_no = mybs.getBTTextSprite_C("bt_itemmenu", mybs.gd.font_22, false);
        // Mirrors bt_yes: x = window width - 100 - own width leaves the same 100-unit margin on
        // the right as bt_yes has on the left.
        bt_no.setPosition(window_menu.getWidth() - bt_yes.getX() - bt_no.getWidth(), window_menu.getHeight() - 20f - bt_no.getHeight());
        bt_no.setVisible(false);
        window_menu.attachChild(bt_no);

        text_point = mybs.getTEXT_C(mybs.gd.font_22, 50);
        text_point.setVisible(false);
        window_menu.attachChild(text_point);

        bt_hintUse = mybs.getBTTextSprite_C("bt_itemmenu", mybs.gd.font_22, false);
        // The hint and ad buttons form a second row 100 units above the yes/no row, mirrored the
        // same way.
        bt_hintUse.setPosition(100f, window_menu.getHeight() - 120f - bt_hintUse.getHeight());
        bt_hintUse.setVisible(false);
        bt_hintUse.setText("获得提示");
        window_menu.attachChild(bt_hintUse);

        bt_pointGet = mybs.getBTTextSprite_C("bt_itemmenu", mybs.gd.font_22, false);
        bt_pointGet.setPosition(window_menu.getWidth() - bt_hintUse.getX() - bt_pointGet.getWidth(), window_menu.getHeight() - 120f - bt_pointGet.getHeight());
        bt_pointGet.setVisible(false);
        bt_pointGet.setText("看广告");
        window_menu.attachChild(bt_pointGet);

        canTouch = false;
        time_fun = 0;
        time_byo = 0;
    }

    public void prepareLoad()
    {
    }

    /**
     * Opens the menu in the main view; phase is set directly without calling setMain, so the main
     * widgets must already be visible from the previous close.
     */
    public void set()
    {
        phase = PHASE.MAIN;

        window_menu.setVisible(true);
        // Shrinking before the modifier starts keeps the window from drawing one frame at full
        // size.
        window_menu.setScale(wmin);
        window_menu.clearEntityModifiers();
        // First 0.1 s widens x from wmin to 1 while y stays collapsed, then 0.1 s raises y to 1;
        // only the second step carries the listener that re-enables touch.
        window_menu.registerEntityModifier(new SequenceEntityModifier(
                new ScaleModifier(0.1f, wmin, 1f, wmin, wmin),
                new ScaleModifier(0.1f, 1f, 1f, wmin, 1f, getIEML_canTouch())
        ));

        timeUpdate();
        updateMame();

        mybs.getma().ADmob_call();

        // Each opening persists area, room, px and playtime through SPUtil under keys of the same
        // names.
        SPUtil.getInstance(mybs.getma()).save_common(mybs.pd.nowArea, "nowArea");
        SPUtil.getInstance(mybs.getma()).save_common(mybs.pd.nowRoom, "nowRoom");
        SPUtil.getInstance(mybs.getma()).save_common(mybs.pd.px, "px");
        SPUtil.getInstance(mybs.getma()).save_common(mybs.pd.playtime, "playtime");
    }

    /**
     * Refreshes the clock only when playtime is a multiple of 60 and the main view is showing, so
     * the label text is not rebuilt on every call.
     */
    public void update()
    {
        int pt = mybs.pd.playtime;
        if (pt % 60 == 0 && text_playtime.isVisible()) {
            timeUpdate();
        }
    }

    /**
     * Splits playtime with integer division: pt = 7500 gives time_fun = 7500 / 3600 = 2 and
     * time_byo = (7500 - 7200) / 60 = 5.
     */
    private void timeUpdate()
    {
        int pt = mybs.pd.playtime;
        time_fun = pt / 3600;
        time_byo = (pt - (pt / 3600 * 3600)) / 60;
        text_playtime.setText("经过时间" + time_fun + "分" + time_byo + "秒");
        // Re-applies the position after the text changes length.
        text_playtime.setPosition(20f, 20f);
    }

    /**
     * Presses go to checkTouch of the buttons valid in the current phase; the action is taken only
     * when checkRelease returns true on release or cancel. Phases with no branch here (NONE,
     * MOVING, HINTRESET) fall through to -1.
     */
    public int myTouchEvent(TouchEvent pte)
    {
        if(!canTouch) return -1;

        if(pte.getAction() == TouchEvent.ACTION_DOWN) {
            if(phase == PHASE.MAIN) {
                for(int i = 0; i < bts.length; i++) {
                    bts[i].checkTouch(window_menu);
                }
            }
            else if(phase == PHASE.HINTCHECK) {
                // With hints enabled the view offers use, ad and back buttons; otherwise the
                // opt-in yes/no pair.
                if(mybs.pd.useHint) {
                    // The use button is offered to checkTouch only while at least one point is
                    // held.
                    if(mybs.pd.hintPoint > 0) {
                        bt_hintUse.checkTouch(window_menu);
                    }
                    bt_pointGet.checkTouch(window_menu);
                    bt_no.checkTouch(window_menu);
                }
                else {
                    bt_yes.checkTouch(window_menu);
                    bt_no.checkTouch(window_menu);
                }
            }
            else if(phase == PHASE.INFO) {
                bt_yes.checkTouch(window_menu);
            }
            else if(phase == PHASE.TITLECHECK) {
                bt_yes.checkTouch(window_menu);
                bt_no.checkTouch(window_menu);
            }
        }
        else if(pte.getAction() == TouchEvent.ACTION_UP || pte.getAction() == TouchEvent.ACTION_CANCEL) {
            if(phase == PHASE.MAIN) {
                if(bts[0].checkRelease(window_menu)) {
                    detMain();
                    setHintCheck();
                    mybs.gd.pse(SOUNDS.DECIDE);
                }
                else if(bts[1].checkRelease(window_menu)) {
                    detMain();
                    setInfo();
                    mybs.gd.pse(SOUNDS.DECIDE);
                }
                else if(bts[2].checkRelease(window_menu)) {
                    mybs.gd.pse(SOUNDS.DECIDE);
                    mybs.callURL("http://blog.example/SeriesPage.html");
                }
                else if(bts[3].checkRelease(window_menu)) {
                    mybs.gd.pse(SOUNDS.DECIDE);
                    mybs.callURL("https://play.google.com/store/apps/developer?id=ACME");
                }
                else if(bts[4].checkRelease(window_menu)) {
                    detMain();
                    setTitleCheck();
                    mybs.gd.pse(SOUNDS.DECIDE);
                }
                else if(bts[5].checkRelease(window_menu)) {
                    // Blocks input for the close animation; getIEML_delete hides the window when
                    // it ends.
                    canTouch = false;
                    mybs.gd.pse(SOUNDS.CANCEL);
                    window_menu.clearEntityModifiers();
                    // Reverses the opening: y collapses first, then x, each over 0.1 s.
                    window_menu.registerEntityModifier(new SequenceEntityModifier(
                            new ScaleModifier(0.1f, 1f, 1f, 1f, wmin),
                            new ScaleModifier(0.1f, 1f, wmin, wmin, wmin, getIEML_delete())
                    ));
                    return 0;
                }
            }
            else if(phase == PHASE.HINTCHECK) {
                if(mybs.pd.useHint) {
                    if(bt_hintUse.checkRelease(window_menu)) {

                        // Must run before the view is torn down; getHintNum may deduct a point as
                        // a side effect.
                        int n = getHintNum();
                        detHintCheck();
                        // Restores the main view while still open, so the next set() shows it
                        // without further setup.
                        setMain();
                        mybs.gd.pse(SOUNDS.DECIDE);

                        canTouch = false;
                        window_menu.clearEntityModifiers();
                        window_menu.registerEntityModifier(new SequenceEntityModifier(
                                new ScaleModifier(0.1f, 1f, 1f, 1f, wmin),
                                new ScaleModifier(0.1f, 1f, wmin, wmin, wmin, getIEML_hint(n))
                        ));

                        return 1;
                    }
                    else if(bt_pointGet.checkRelease(window_menu)) {
                        mybs.gd.pse(SOUNDS.DECIDE);
                        // Plays the ad only when amrd exists and reports prepared; otherwise a
                        // toast asks for a restart.
                        if (mybs.getma().amrd != null && mybs.getma().amrd.isPrepared()) {
                            mybs.print("播放视频");
                            mybs.getma().amrd.play();
                        }
                        else {
                            mybs.print("视频准备中");
                            mybs.getma().callToast("视频播放失败\n请重新运行游戏");
                        }
                    }
                    else if(bt_no.checkRelease(window_menu)) {
                        detHintCheck();
                        setMain();
                        mybs.gd.pse(SOUNDS.CANCEL);
                    }
                }
                else {
                    if(bt_yes.checkRelease(window_menu)) {
                        mybs.gd.pse(SOUNDS.DECIDE);
                        detHintCheck();
                        // HINTRESET has no touch branch, so after opting in no button responds and
                        // the message asks the player to restart.
                        phase = PHASE.HINTRESET;
                        text_message.setText("提示和广告功能\n已经被开启了。\n请点击返回键关闭游戏，\n再重新启动游戏。");
                        text_message.setPosition(window_menu.getWidth() / 2 - text_message.getWidth() / 2, 30f);
                        text_message.setVisible(true);

                        // Stored both in memory and through SPUtil, so the next setHintCheck shows
                        // the points view.
                        mybs.pd.useHint = true;
                        SPUtil.getInstance(mybs.getma()).save_common(mybs.pd.useHint, "useHint");
                    }
                    else if(bt_no.checkRelease(window_menu)) {
                        detHintCheck();
                        setMain();
                        mybs.gd.pse(SOUNDS.CANCEL);
                    }
                }
            }
            else if(phase == PHASE.INFO) {
                if(bt_yes.checkRelease(window_menu)) {
                    detInfo();
                    setMain();
                    mybs.gd.pse(SOUNDS.DECIDE);
                }
            }
            else if(phase == PHASE.TITLECHECK) {
                if(bt_yes.checkRelease(window_menu)) {
                    // MOVING has no touch branch, so further touches are ignored during the fade.
                    mybs.getma().ADmob_stop();
                    mybs.gd.pse(SOUNDS.DECIDE);
                    phase = PHASE.MOVING;
                    mybs.pd.onGame = false;
                    SPUtil.getInstance(mybs.getma()).save_common(mybs.pd.onGame, "onGame");
                    // Scene teardown and the switch to the title scene wait until the 0.5 s black
                    // fade-out has finished.
                    mybs.setFadeOut(0.5f, Color.BLACK, new IEntityModifier.IEntityModifierListener() {
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            mybs.EndSceneRelease();
                            mybs.getma().CallLoadingScene(new TitleScene(mybs.getma()), true);
                        }
                    });
                }
                else if(bt_no.checkRelease(window_menu)) {
                    mybs.gd.pse(SOUNDS.CANCEL);
                    detTitleCheck();
                    setMain();
                }
            }
        }

        return -1;
    }

    /**
     * Shows the main view again and refreshes the indicators and the clock, which may be stale
     * after another view.
     */
    private void setMain()
    {
        phase = PHASE.MAIN;

        text_playtime.setVisible(true);

        for(int i = 0; i < sp_mame.length; i++) {
            sp_mame[i].setVisible(true);
        }

        updateMame();

        for(int i = 0; i < bts.length; i++) {
            bts[i].setVisible(true);
        }

        timeUpdate();
    }

    private void detMain()
    {
        text_playtime.setVisible(false);

        for(int i = 0; i < sp_mame.length; i++) {
            sp_mame[i].setVisible(false);
        }

        for(int i = 0; i < bts.length; i++) {
            bts[i].setVisible(false);
        }
    }

    /**
     * Chooses text and buttons by pd.useHint; bt_yes is hidden explicitly in the points view
     * because earlier views may have left it visible.
     */
    private void setHintCheck()
    {
        phase = PHASE.HINTCHECK;

        if(mybs.pd.useHint) {
            text_message.setText("消费「糖分点数」可以获得提示。\n" +
                    "糖分点数通过观看广告获得。\n" +
                    "如果没有获得有价值的提示，将不会消费点数。\n\n");
            updateDrawPoint();
            bt_pointGet.setVisible(true);
            bt_yes.setVisible(false);
            bt_no.setText("返回");
            bt_no.setVisible(true);
        }
        else {
            text_message.setText("消费「糖分点数」可以获得提示。\n\n" +
                    "糖分点数通过观看广告获得。\n\n" +
                    "请注意，若开启广告功能，\n游戏的存档会变大。\n\n" +
                    "要开启吗？");
            bt_yes.setText("开启");
            bt_yes.setVisible(true);
            bt_no.setText("暂不开启");
            bt_no.setVisible(true);
        }

        // Centred only after setText, because the width depends on the new text.
        text_message.setPosition(window_menu.getWidth() / 2 - text_message.getWidth() / 2, 30f);
        text_message.setVisible(true);
        sp_cake.setVisible(true);
    }

    private void detHintCheck()
    {
        text_point.setVisible(false);
        text_message.setVisible(false);
        bt_yes.setVisible(false);
        bt_no.setVisible(false);
        bt_hintUse.setVisible(false);
        bt_pointGet.setVisible(false);
        sp_cake.setVisible(false);
    }

    /**
     * Shows the point count centred at y = 120; the use button is always shown but drawn dark when
     * no points are held, matching the press check in myTouchEvent.
     */
    private void updateDrawPoint()
    {
        text_point.setText("所持糖分数量：" + mybs.pd.hintPoint);
        text_point.setPosition(window_menu.getWidth() / 2 - text_point.getWidth() / 2, 120f);
        text_point.setVisible(true);

        bt_hintUse.setVisible(true);
        if (mybs.pd.hintPoint > 0) {
            bt_hintUse.setBindColor_Reset();
        }
        else {
            bt_hintUse.setBindColor_Dark();
        }
    }

    private void setInfo()
    {
        phase = PHASE.INFO;
        bt_yes.setText("关闭");
        bt_yes.setVisible(true);
        text_message.setText("请操作幽灵少女阿琴努力逃离监禁场所。\n\n" +
                "点击画面的左右两端来进行移动（※不是阿琴的左右两边）\n\n" +
                "将阿琴移动到可疑的地方并点击她，就可以调查该处。\n\n" +
                "点击右下方的“道具”按钮可以打开道具菜单\n" +
                "查看已获得的道具。\n" +
                "除了调查道具以外，将某个道具「拿在手上」后\n" +
                "就可以在调查某个东西时对其使用该道具。");

        text_message.setPosition(window_menu.getWidth() / 2 - text_message.getWidth() / 2, 30f);
        text_message.setVisible(true);
    }

    private void detInfo()
    {
        text_message.setVisible(false);
        bt_yes.setVisible(false);
    }

    private void setTitleCheck()
    {
        phase = PHASE.TITLECHECK;
        bt_yes.setText("是");
        bt_yes.setVisible(true);
        bt_no.setText("否");
        bt_no.setVisible(true);
        text_message.setText("将返回标题画面。\n所有数据已进行实时保存。\n\n确定要返回标题画面吗？");
        text_message.setPosition(window_menu.getWidth() / 2 - text_message.getWidth() / 2, 30f);
        text_message.setVisible(true);
    }

    private void detTitleCheck()
    {
        text_message.setVisible(false);
        bt_yes.setVisible(false);
        bt_no.setVisible(false);
    }

    /**
     * Listener for the end of the opening animation, which re-enables touch.
     */
    private IEntityModifier.IEntityModifierListener getIEML_canTouch()
    {
        return new IEntityModifier.IEntityModifierListener()
        {
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                canTouch = true;
            }
        };
    }

    /**
     * Hides the window after the close animation; phase is left as it was.
     */
    private IEntityModifier.IEntityModifierListener getIEML_delete()
    {
        return new IEntityModifier.IEntityModifierListener()
        {
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                pItem.setVisible(false);
            }
        };
    }

    /**
     * Hides the window and then opens the hint event at index n of ed_hints through tclink; n
     * comes from getHintNum, so ed_hints must have an entry for each value it can return, 0
     * included.
     */
    private IEntityModifier.IEntityModifierListener getIEML_hint(final int n)
    {
        return new IEntityModifier.IEntityModifierListener()
        {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                pItem.setVisible(false);
                tclink.open_event(mybs.gd.ed_hints.get(n).getEvent(mybs.getma()));
            }
        };
    }

    /**
     * Assumes pd.mame has at most ten entries, one per sprite; set entries draw at full
     * brightness, unset ones at 30%, and sprites past the end of pd.mame keep their last colour.
     */
    private void updateMame()
    {
        for(int i = 0; i < mybs.pd.mame.length; i++) {
            if(mybs.pd.mame[i]) {
                sp_mame[i].setColor(1f, 1f, 1f);
            }
            else {
                sp_mame[i].setColor(0.3f, 0.3f, 0.3f);
            }
        }
    }

    /**
     * Evaluates item and flag checks in order and keeps the last one that matches, so later game
     * stages take priority. For example, holding both notes with FAIL_QUIZ2 on first sets 13 and
     * then 14; getting the front-door key then makes it 15. The result 5 is reachable from two
     * separate checks.
     */
    private int getHintNum()
    {
        int n = 0;
        PlayerData mpd = mybs.pd;

        //后面满足的条件覆盖前面的提示编号
        if(mpd.isGotItem("煤油罐") && mpd.isGotItem("剪刀") && !mpd.isGotItem("冰冻的钥匙")) {
            n = 1;
        }

        if(mpd.isGotItem("冰冻的钥匙") && !mpd.isFlagOn(ENUM_FLAGS.STOVEHEAT)) {
            n = 2;
        }

        if(mpd.isHaveItem("冰冻的钥匙") && mpd.isHaveItem("煤油罐") && mpd.isFlagOn(ENUM_FLAGS.FAIL_QUIZ0)) {
            n = 3;
        }

        if(!mpd.isGotItem("有棱有角的钥匙") && mpd.isFlagOn(ENUM_FLAGS.STOVEHEAT)) {
            n = 4;
        }

        if(mpd.isGotItem("有棱有角的钥匙") && !mpd.isFlagOn(ENUM_FLAGS.DOORTOPASS2)) {
            n = 5;
        }

        if(mpd.isFlagOn(ENUM_FLAGS.DOORTOPASS2)) {
            n = 6;
        }

        if(mpd.isGotItem("水桶") && !mpd.isFlagOn(ENUM_FLAGS.DANROSHOKA)) {
            n = 7;
        }

        if(mpd.isHaveItem("纸片") && mpd.isFlagOn(ENUM_FLAGS.FAIL_QUIZ1)) {
            n = 8;
        }

        if(!mpd.isHaveItem("纸片") && mpd.isFlagOn(ENUM_FLAGS.FAIL_QUIZ1)) {
            n = 9;
        }

        if(mpd.isGotItem("圆形钥匙") && !mpd.isFlagOn(ENUM_FLAGS.DOORTOPASS3)) {
            n = 5;
        }

        if(mpd.isFlagOn(ENUM_FLAGS.DOORTOPASS3)) {
            n = 10;
        }

        if(mpd.isFlagOn(ENUM_FLAGS.TANSU2CHECKED) && !mpd.isFlagOn(ENUM_FLAGS.TANSU2OPEN)) {
            n = 11;
        }

        if(mpd.isHaveItem("脏兮兮的戒指") && mpd.isHaveItem("笔记")) {
            n = 12;
        }

        if(mpd.isHaveItem("红色便条") && mpd.isHaveItem("蓝色便条")) {
            n = 13;
        }
        if(mpd.isHaveItem("红色便条") && mpd.isHaveItem("蓝色便条") && mpd.isFlagOn(ENUM_FLAGS.FAIL_QUIZ2)) {
            n = 14;
        }

        if(mpd.isGotItem("前门的钥匙")) {
            n = 15;
        }

        //这些提示不消耗点数
        if(n != 0 && n != 5 && n != 6 && n != 10 && n != 15) {
            mpd.minusHintPoint();
        }

        return n;
    }

    /**
     * NONE lasts until the first set(); MOVING and HINTRESET leave the menu unresponsive to
     * touches.
     */
    private enum PHASE
    {
        NONE, MOVING, MAIN, HINTCHECK, HINTRESET, INFO, TITLECHECK
    }
}
