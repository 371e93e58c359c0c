/*
 * Runs the main exploration screen: a side-scrolling room in which the player character walks left
 * or right, inspects objects and opens the item and system menus. plusLoadContents must run before
 * prepare, because it sets width and objs and queues only the textures the current area needs;
 * prepare then builds the background, walls, player, HUD and sub-menus from that data. Each frame,
 * onManagedUpdate reacts to flags on gd for room, area and result changes, moves the player and
 * applies pose requests. onSceneTouchEvent routes each touch according to the current PHASE. The
 * phase field is the state all of these share: it gates walking, menus and input while fades and
 * talks run.
 */
package isy.ogn.escape4.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.DefineAnimatedSpriteBase;
import miroTo.Intint;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.SPUtil;
import miroTo.TextureCode;

import android.view.KeyEvent;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseSineInOut;

/**
 * The lifecycle methods are overridden from BaseScene, and the HUD, camera and texture lists they
 * use are inherited from it.
 */
public class MainScene extends BaseScene{

	// view
	private Sprite back, back_sinshoku;
	/**
	 * Holds the room background images with parallax factor -1, so they scroll with the value set
	 * from the camera or player x, and the under-floor strip with factor 0, so it stays fixed.
	 */
	private ParallaxBackground plb;
	/**
	 * Dark strip filling the screen from the bottom of the background image down to y 480.
	 */
	private Rectangle rect_underSpace;
	//side wall
	private final int floorHeight=368, side=20;
	/**
	 * The two side walls, each side (20) wide and as tall as the background; index 0 sits at x 0
	 * and index 1 at width-side.
	 */
	private Rectangle[] rect_side = new Rectangle[2];

	//player
	private Sprite sp_akoto_hair;
	/**
	 * Leg and body are tiled sprites whose tile indices select poses; the hair is a plain sprite
	 * that is rotated for sway.
	 */
	private AnimatedSprite sp_akoto_leg, sp_akoto_body;

	/**
	 * Facing direction; directionChange flips all three player sprites only when this value
	 * changes.
	 */
	private boolean isRight;
	/**
	 * onl and onr are true while a left or right walk touch is held; onHair is true once the hair
	 * has been sent back to rest after walking stops.
	 */
	private boolean onHair, onl, onr;
	/**
	 * hrota is the per-frame hair rotation step, decaying while walking; px is the player's scene
	 * x, mirrored into pd.px as an int; spd is the walk speed of 5 pixels per frame.
	 */
	private float hrota, px, spd;

	/**
	 * rect_black is the HUD overlay faded in and out by RoomChange; rect_void holds two black
	 * 200-wide blocks placed just outside each end of the room.
	 */
	private Rectangle rect_black, rect_void[] = new Rectangle[2];

	private boolean oneTouch = false;//タッチの持続制

	// loaded
	private ArrayList<OBJASprite> objs;

	/**
	 * Parent of the hair, leg and body sprites, so moving it moves the whole player; the camera
	 * chases this entity.
	 */
	private Entity et_player;

	// multi-use
	private TalkClass tc;
	private ItemMenuClass imc;
	private SystemMenuClass smc;

	//bottun
	private BTTextSprite bt_item, bt_menu;

	//hand item
	private Sprite ui_hand_sl;
	private AnimatedSprite ui_hand_item;
	private Text ui_hand_name;

	//status
	private int width;
	/**
	 * Current input and update mode; see PHASE for what each value allows.
	 */
	private PHASE phase;

	/**
	 * Opaque overlay that fades out only while the opening plays.
	 */
	private Rectangle rect_opBlack;

	//z-index
	private final int ZTAG_FLOOR_BOTTOM=4, ZTAG_FLOOR_TOP=5, ZTAG_OBJS=10, ZTAG_PLAYER=20, ZTAG_AK_HAIR=21, ZTAG_AK_LEG=22, ZTAG_AK_BODY=23, ZTAG_ITEMMENU=40, ZTAG_SYSTEMMENU=40, ZTAG_TALKS=50, ZTAG_BLACK=100;

	// textures => these loaded texture can call anytime, but can used in only this scene.
	private enum TXS{
		/**
		 * Plain textures for this scene: getName is the key later passed to getSprite, getCode is
		 * the asset path, and isLoad decides whether plusLoadContents queues it; these entries are
		 * always queued.
		 */
		BACK(){ public String getName(){ return("back"); } public String getCode(){ return("common/back"); } public boolean isLoad(GameData gd){ return(true); } },
		BACK_SINSHOKU(){ public String getName(){ return("back_sinshoku"); } public String getCode(){ return("common/back_sinshoku"); } public boolean isLoad(GameData gd){ return(true); } },
		BT_DEFAULT(){ public String getName(){ return("bt_default"); } public String getCode(){ return("common/bt_default"); } public boolean isLoad(GameData gd){ return(true); } },
		BT_ITEMMENU(){ public String getName(){ return("bt_itemmenu"); } public String getCode(){ return("common/bt_itemmenu"); } public boolean isLoad(GameData gd){ return(true); } },
		UI_ITEM(){ public String getName(){ return("ui_item"); } public String getCode(){ return("common/ui_item"); } public boolean isLoad(GameData gd){ return(true); } },

		WINDOW_TALK(){ public String getName(){ return("window_talk"); } public String getCode(){ return("talk/window_talk"); } public boolean isLoad(GameData gd){ return(true); } },
		ICON_TALK(){ public String getName(){ return("icon_talk"); } public String getCode(){ return("talk/icon_talk"); } public boolean isLoad(GameData gd){ return(true); } },

		WINDOW_MENU(){ public String getName(){ return("window_menu"); } public String getCode(){ return("menu/window_menu"); } public boolean isLoad(GameData gd){ return(true); } },
		SP_ITEMEMPTY(){ public String getName(){ return("sp_itemempty"); } public String getCode(){ return("menu/sp_itemempty"); } public boolean isLoad(GameData gd){ return(true); } },
		SP_CURSORITEM(){ public String getName(){ return("sp_cursorItem"); } public String getCode(){ return("menu/sp_cursorItem"); } public boolean isLoad(GameData gd){ return(true); } },
		SP_CURSORHAND(){ public String getName(){ return("sp_cursorHand"); } public String getCode(){ return("menu/sp_cursorHand"); } public boolean isLoad(GameData gd){ return(true); } },
		SP_MAME(){ public String getName(){ return("sp_mame"); } public String getCode(){ return("menu/sp_mame"); } public boolean isLoad(GameData gd){ return(true); } },
		SP_CAKE(){ public String getName(){ return("sp_cake"); } public String getCode(){ return("menu/sp_cake"); } public boolean isLoad(GameData gd){ return(true); } },

		SP_AKOTO_HAIR(){ public String getName(){ return("akoto_hair"); } public String getCode(){ return("akoto/sp_akoto_hair"); } public boolean isLoad(GameData gd){ return(true); } },
		SP_DUMMY(){ public String getName(){ return("sp_dummy"); } public String getCode(){ return("akoto/sp_dummy"); } public boolean isLoad(GameData gd){ return(true); } },

		//closeups
		CLOSEUP_0(){ public String getName(){ return("closeup_0"); } public String getCode(){ return("closeup/closeup_0"); } public boolean isLoad(GameData gd){ return(gd.isExistCloseUp(0)); } },
		/**
		 * Close-up images are queued only when gd.isExistCloseUp reports that index, so an area
		 * without close-ups loads none of them.
		 */
		CLOSEUP_1(){ public String getName(){ return("closeup_1"); } public String getCode(){ return("closeup/closeup_1"); } public boolean isLoad(GameData gd){ return(gd.isExistCloseUp(1)); } },
		CLOSEUP_2(){ public String getName(){ return("closeup_2"); } public String getCode(){ return("closeup/closeup_2"); } public boolean isLoad(GameData gd){ return(gd.isExistCloseUp(2)); } },
		CLOSEUP_3(){ public String getName(){ return("closeup_3"); } public String getCode(){ return("closeup/closeup_3"); } public boolean isLoad(GameData gd){ return(gd.isExistCloseUp(3)); } },

		/**
		 * Quiz sheets are queued per index according to gd.isExistQuizNum.
		 */
		QUIZ_SHEET_0(){ public String getName(){ return("quiz_sheet_0"); } public String getCode(){ return("quiz/quiz_sheet_0"); } public boolean isLoad(GameData gd){ return(gd.isExistQuizNum(0)); } },
		QUIZ_SHEET_1(){ public String getName(){ return("quiz_sheet_1"); } public String getCode(){ return("quiz/quiz_sheet_1"); } public boolean isLoad(GameData gd){ return(gd.isExistQuizNum(1)); } },
		QUIZ_SHEET_2(){ public String getName(){ return("quiz_sheet_2"); } public String getCode(){ return("quiz/quiz_sheet_2"); } public boolean isLoad(GameData gd){ return(gd.isExistQuizNum(2)); } };


		/**
		 * Each constant overrides all three methods, so adding a texture means adding one constant
		 * with all three bodies.
		 */
		public abstract String getName();
		public abstract String getCode();
		public abstract boolean isLoad(GameData gd);
	}

	// tiledtextures => these loaded texture can call anytime, but can used in only this scene.
	private enum TLTXS{
		//player and items
		SP_AKOTO_BODY(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("akoto_body", "akoto/sp_akoto_body", new Intint(4, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(true); } },
		/**
		 * Tiled textures: getDas builds a new DefineAnimatedSpriteBase from a key, a path and an
		 * Intint pair; the body uses (4, 1) and is shown later with tile indices 0 to 3, and the
		 * leg uses (3, 2) and is shown with tiles 0 to 3.
		 */
		SP_AKOTO_LEG(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("akoto_leg", "akoto/sp_akoto_leg", new Intint(3, 2))); } public boolean isLoad(AreaData ad, GameData gd){ return(true); } },
		ITEMS(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("items", "common/items", new Intint(5, 5))); } public boolean isLoad(AreaData ad, GameData gd){ return(true); } },

		//objects
		OBJ_EMPTY80(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("empty80", "objects/obj_empty80", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		/**
		 * Object textures are queued only when the loaded area's data names them through
		 * ad.isExistObjs, using the key from getDas.
		 */
		OBJ_TANSU(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("tansu", "objects/obj_tansu", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_DOOR(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("door", "objects/obj_door", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_DOOR2(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("door2", "objects/obj_door2", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_DOORRED(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("doorRed", "objects/obj_doorRed", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_DOORTOILET(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("doorToilet", "objects/obj_doorToilet", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_GENKAN(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("genkan", "objects/obj_genkan", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },

		OBJ_HAKO(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("hako", "objects/obj_hako", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_NEJIBOX(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("nejibox", "objects/obj_nejibox", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_CALENDER(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("calender", "objects/obj_calender", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_TABLE(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("table", "objects/obj_table", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_KOBEYABOX(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("kobeyabox", "objects/obj_kobeyabox", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_STOVE(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("stove", "objects/obj_stove", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },

		OBJ_GOMIBAKO(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("gomibako", "objects/obj_gomibako", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_REISOUKO(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("reizouko", "objects/obj_reizouko", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_KONRO(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("konro", "objects/obj_konro", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_SINKU(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("sinku", "objects/obj_sinku", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },

		OBJ_KITANABOX(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("kitanabox", "objects/obj_kitanabox", new Intint(2, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_KYUYU(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("kyuyu", "objects/obj_kyuyu", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_SUISO(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("suiso", "objects/obj_suiso", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_TOILET(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("toilet", "objects/obj_toilet", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_ZOUKIN(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("zoukin", "objects/obj_zoukin", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_MIRROR(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("mirror", "objects/obj_mirror", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_BAKETU(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("baketu", "objects/obj_baketu", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_REDBOX(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("redbox", "objects/obj_redbox", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },

		OBJ_PLANT(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("plant", "objects/obj_plant", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_DANBALL(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("danball", "objects/obj_danball", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_KABIN(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("kabin", "objects/obj_kabin", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_DANRO(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("danro", "objects/obj_danro", new Intint(2, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_BAG(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("bag", "objects/obj_bag", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_NUIGURUMI(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("nuigurumi", "objects/obj_nuigurumi", new Intint(3, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },

		OBJ_CLOCK(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("clock", "objects/obj_clock", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_FUKURO(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("fukuro", "objects/obj_fukuro", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_SINBUN(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("sinbun", "objects/obj_sinbun", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_DESK(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("desk", "objects/obj_desk", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_TANSU2(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("tansu2", "objects/obj_tansu2", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_TANA(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("tana", "objects/obj_tana", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },
		OBJ_KOBAKO(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("kobako", "objects/obj_kobako", new Intint(1, 1))); } public boolean isLoad(AreaData ad, GameData gd){ return(ad.isExistObjs(getDas().mytc.name)); } },

		//QUIZ...
		QUIZ_NUMS(){ public DefineAnimatedSpriteBase getDas(){ return(new DefineAnimatedSpriteBase("quiz_nums", "quiz/quiz_nums", new Intint(5, 2))); } public boolean isLoad(AreaData ad, GameData gd){ boolean fg=false; for(int i=0; i<4; i++){ if(gd.isExistQuizNum(i)){ fg=true; break; } } return(fg); } };

		/**
		 * QUIZ_NUMS above is queued when gd.isExistQuizNum is true for any index from 0 through 3.
		 */
		public abstract DefineAnimatedSpriteBase getDas();
		public abstract boolean isLoad(AreaData ad, GameData gd);
	}
	/**
	 * MAIN allows walking and opening menus; ITEMMENU, SYSTEMMENU and CHECKING route touches to
	 * imc, smc and tc; MOVING and OPENING ignore walking and touches while fades or the opening
	 * run.
	 */
	private enum PHASE{ WAIT, MOVING, MAIN, ITEMMENU, SYSTEMMENU, CHECKING, OPENING }

	/**
	 * The white background set here is replaced by the parallax background in prepare.
	 */
	public MainScene(MultiSceneActivity baseActivity){
		super(baseActivity);

		setBackground(new Background(1.f, 1.f, 1.f));
	}

	/**
	 * Builds every view from data prepared by plusLoadContents; width and objs must already be
	 * set, or the wall, void and camera placement and the object loop fail.
	 */
	@Override
	public void prepare(){
		phase=PHASE.MAIN;

		// The parallax background is created with colour 0, 0, 0, which shows wherever the
		// attached entities do not cover.
		plb=new ParallaxBackground(0, 0, 0);
		back=getSprite(TXS.BACK.getName());
		back_sinshoku=getSprite(TXS.BACK_SINSHOKU.getName());
		back_sinshoku.setVisible(false);
		// Starts exactly at the background's bottom edge, so the combined height is always 480,
		// whatever height the background image has.
		rect_underSpace=new Rectangle(0, back.getHeight(), 800, 480-back.getHeight(), getma().getVertexBufferObjectManager());
		rect_underSpace.setColor(0.2f, 0.f, 0.f);
		// Both backgrounds are attached, and updateObjs toggles which one is visible.
		plb.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-1.f, back));
		plb.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-1.f, back_sinshoku));
		plb.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.f, rect_underSpace));
		setBackground(plb);

		//side
		for(int i=0; i<2; i++){
			// Side walls are children of the scene, so they scroll with the room rather than
			// staying on the HUD.
			rect_side[i]=new Rectangle(0, 0, side, back.getHeight(), getma().getVertexBufferObjectManager());
			rect_side[i].setColor(0.5f, 0.4f, 0.3f);
			attachChild(rect_side[i]);
		}
		rect_side[0].setX(0);
		// Uses the room width read in plusLoadContents; for a width of 1600, the right wall spans
		// x 1580 to 1600.
		rect_side[1].setX(width-side);

		//void areas outside the room
		for(int i=0; i<2; i++){
			rect_void[i]=new Rectangle(0, 0, 200, back.getHeight(), getma().getVertexBufferObjectManager());
			rect_void[i].setColor(Color.BLACK);
			attachChild(rect_void[i]);
		}
		// The left void spans x -200 to 0 and the right void spans width to width+200, just beyond
		// the walls.
		rect_void[0].setX(-rect_void[0].getWidth());
		rect_void[1].setX(width);

		//player
		onr=false;
		onl=false;
		onHair=false;
		// Starting at 1 instead of the later reset value of 0.75 lets the first walk add up to
		// about 33 degrees of sway (0.985 + 0.970 + … down to 0), so it reaches the 30-degree
		// clamp; later walks total only about 18 degrees.
		hrota=1;
		px=pd.px;
		spd=5;
		isRight=false;

		et_player=new Entity();
		et_player.setZIndex(ZTAG_PLAYER);
		// Root y is 368-180 = 188; x comes from pd.px so the player reappears where they were
		// saved.
		et_player.setPosition(px, floorHeight-180);
			attachChild(et_player);
		sp_akoto_hair=getSprite(TXS.SP_AKOTO_HAIR.getName());
		// Each part is shifted left by half its width, so the entity's x is the player's
		// horizontal centre, which the hit tests and wall clamps rely on.
		sp_akoto_hair.setX(-sp_akoto_hair.getWidth()/2);
		sp_akoto_hair.setZIndex(ZTAG_AK_HAIR);
			et_player.attachChild(sp_akoto_hair);
		// Pivot at the horizontal middle, 30 pixels down, so the hair swings about a point near
		// its top.
		sp_akoto_hair.setRotationCenter(sp_akoto_hair.getWidth()/2, 30);
		sp_akoto_leg=getAnimatedSprite(TLTXS.SP_AKOTO_LEG.getDas().mytc.name);
		sp_akoto_leg.setX(-sp_akoto_leg.getWidth()/2);
		sp_akoto_leg.setZIndex(ZTAG_AK_LEG);
			et_player.attachChild(sp_akoto_leg);
		// Walk cycle of tiles 0 to 2 at 300 ms each, looping; tile 3 is kept for the arm pose set
		// from gd.changePlayerAnime_Ude.
		sp_akoto_leg.animate(new long[]{300, 300, 300}, 0, 2, true);
		sp_akoto_body=getAnimatedSprite(TLTXS.SP_AKOTO_BODY.getDas().mytc.name);
		sp_akoto_body.setX(-sp_akoto_body.getWidth()/2);
		sp_akoto_body.setZIndex(ZTAG_AK_BODY);
			et_player.attachChild(sp_akoto_body);
		// Endless bob: y goes from 188 to 168 over 1 s and back over another 1 s, eased; it
		// changes only y, so the per-frame setX calls do not conflict with it.
		et_player.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveYModifier(1.f, et_player.getY(), et_player.getY()-20, EaseSineInOut.getInstance()), new MoveYModifier(1.f, et_player.getY()-20, et_player.getY(), EaseSineInOut.getInstance()))));

		//object (loaded by gd)
		for(int i=0; i<objs.size(); i++){
			// Objects from every room of the area are attached at once; myroom records which room
			// each belongs to.
			OBJASprite tobj=objs.get(i);
			tobj.batchSprite(this);
			// mypos.y is the object's height above the floor line: with mypos.y 0 and a sprite 120
			// tall, y becomes 368-0-120 = 248, so the bottom rests at 368.
			tobj.mysp.setPosition(tobj.mypos.x, floorHeight-tobj.mypos.y-tobj.mysp.getHeight());
			tobj.mysp.setZIndex(ZTAG_OBJS);
			attachChild(tobj.mysp);
		}
		// Runs before the first frame, so each object's state and the background variant match the
		// saved flags straight away.
		updateObjs();

		// Orders children by z index, so objects (10) draw under the player (20) and the player's
		// parts keep their own order inside et_player.
		sortChildren();



		//bottuns
		bt_item=getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_22, false);
		// Buttons sit on the HUD so they don't scroll, bottom-aligned 10 pixels above y 480, at x
		// 500 and 650.
		bt_item.setPosition(500, 480-10-bt_item.getHeight());
		bt_item.setText("道具");
			myhud.attachChild(bt_item);
		bt_menu=getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_22, false);
		bt_menu.setPosition(650, 480-10-bt_menu.getHeight());
		bt_menu.setText("菜单");
			myhud.attachChild(bt_menu);

		//on_item
		ui_hand_sl=getSprite(TXS.UI_ITEM.getName());
		ui_hand_sl.setPosition(0, 480-ui_hand_sl.getHeight());
			myhud.attachChild(ui_hand_sl);
		// Uses the shared items tile sheet; the tile is chosen in updateHandItem from the held
		// item.
		ui_hand_item=getAnimatedSprite(TLTXS.ITEMS.getDas().mytc.name);
		ui_hand_item.setPosition(20, 360);
			ui_hand_item.setVisible(false);
			myhud.attachChild(ui_hand_item);
		ui_hand_name=getTEXT_C(gd.font_22, 20);
		ui_hand_name.setText("");
			ui_hand_name.setVisible(false);
			myhud.attachChild(ui_hand_name);
		// Must follow the creation of ui_hand_item and ui_hand_name, which it reads and animates.
		updateHandItem();

		// Full-screen HUD overlay at z 100, kept invisible and at alpha 0 until RoomChange fades
		// it.
		rect_black=new Rectangle(0, 0, 800, 480, getma().getVertexBufferObjectManager());
		rect_black.setColor(Color.BLACK);
			rect_black.setVisible(false);
			rect_black.setAlpha(0.f);
			rect_black.setZIndex(ZTAG_BLACK);
			myhud.attachChild(rect_black);

		//sub_scene
		tc=new TalkClass(this, ZTAG_TALKS);
		// The item and system menus receive the same tc instance that the scene uses for talks.
		imc=new ItemMenuClass(this, ZTAG_ITEMMENU, tc);
		smc=new SystemMenuClass(this, ZTAG_SYSTEMMENU, tc);

		rect_opBlack=new Rectangle(0, 0, 800, 480, getma().getVertexBufferObjectManager());
		rect_opBlack.setColor(Color.BLACK);
			myhud.attachChild(rect_opBlack);
		// On an opening that has already played, the overlay is simply hidden and the scene starts
		// in MAIN.
		if(pd.isOpeningEnd){
			rect_opBlack.setVisible(false);
		}else{
			// During the opening the body holds tile 3 without animating, and phase OPENING makes
			// updates skip walking and touches do nothing.
			sp_akoto_body.stopAnimation();
			sp_akoto_body.setCurrentTileIndex(3);
			phase=PHASE.OPENING;
			rect_opBlack.registerEntityModifier(new AlphaModifier(2.f, 1.f, 0.f, new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
					// After the 2-second fade the overlay hides, CHECKING routes touches to tc,
					// the opening event opens, and the finished flag is saved through SPUtil, so
					// later launches take the other branch.
					pItem.setVisible(false);
					phase=PHASE.CHECKING;
					tc.open_event(gd.ed_opening.getEvent(getma()));
					pd.isOpeningEnd=true;
					SPUtil.getInstance(getma()).save_common(pd.isOpeningEnd, "isOpeningEnd");
				}
			}));
		}

		// Sorts the HUD by z index, so rect_black (100) draws above the talk (50) and menu (40)
		// layers.
		myhud.sortChildren();



		//camera
		mycam.setBounds(0, 0, width, 480);
		et_player.setX(px);
		mycam.setChaseEntity(et_player);
		mycam.updateChaseEntity();
		// The parallax starts from the camera centre rather than px, which keeps it consistent
		// with the view when the player starts near a room end.
		plb.setParallaxValue(mycam.getCenterX());
	}

	/**
	 * Runs before prepare: fetches the area data, sets width and objs, and fills arTR and arTTR
	 * with the textures the loader should create.
	 */
	@Override
	public void plusLoadContents(){
		// comparing previous datas...
		gd.arcloseup.clear();
		// The close-up and quiz lists are emptied first, so whatever the following calls add
		// starts from an empty list.
		gd.arQuiz.clear();
		pd.setExistCloseUpItem();
		pd.setExistQuizItem();

		// Must come before the width and object loop and before the TLTXS checks, since all of
		// them read gd.getAd().
		gd.readAreaData(getma(), pd.nowArea);

		// Only the current room's width is taken here; RoomChange reads it again when the room
		// changes.
		width=gd.getAd().rd.get(pd.nowRoom).getWidth();
		print("//////////////// "+width);

		objs=new ArrayList<OBJASprite>();
		for(int i=0; i<gd.getAd().rd.size(); i++){
			for(int k=0; k<gd.getAd().rd.get(i).getOD().size(); k++){
				ObjectData tod=gd.getAd().rd.get(i).getOD().get(k);
				OBJASprite tobjs=new OBJASprite(getma(), tod);
				// The room index stored here is compared with pd.nowRoom when the player inspects,
				// so objects from other rooms are never matched.
				tobjs.myroom=i;//特別にi
				objs.add(tobjs);
			}
		}
		print("///:"+gd.arcloseup.size());
		// texture codes
		for(int i=0; i<TXS.values().length; i++){
			// A TXS entry is queued only if its isLoad check passes and its code path is not
			// empty.
			if(TXS.values()[i].isLoad(gd)){
				if(!TXS.values()[i].getCode().isEmpty()){
					arTR.add(new TextureCode(TXS.values()[i].getName(), TXS.values()[i].getCode()));
				}
			}
		}
		// tiled texture codes
		AreaData tad=gd.getAd();
		// Filtered with the freshly read area data; getDas builds a new object on each call, so
		// one instance is checked for null and a second is added.
		for(int i=0; i<TLTXS.values().length; i++){
			if(TLTXS.values()[i].isLoad(tad, gd)){
				DefineAnimatedSpriteBase tdas=TLTXS.values()[i].getDas();
				if(tdas!=null){
					arTTR.add(TLTXS.values()[i].getDas());
				}
			}
		}
	}


	/**
	 * Persists area, room, player x and playtime through SPUtil when the scene is released, using
	 * the same four keys as the flag handlers in onManagedUpdate.
	 */
	@Override
	public void plusEndSceneRelease(){
		// save
		SPUtil.getInstance(getma()).save_common(pd.nowArea, "nowArea");
		SPUtil.getInstance(getma()).save_common(pd.nowRoom, "nowRoom");
		SPUtil.getInstance(getma()).save_common(pd.px, "px");
		SPUtil.getInstance(getma()).save_common(pd.playtime, "playtime");
		print("saved");
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e){
		// Only a back-key press going down ends the game through the activity; every key event
		// returns false.
		if(e.getAction()==KeyEvent.ACTION_DOWN && e.getKeyCode()==KeyEvent.KEYCODE_BACK){
			getma().GameFinish();
		}
		return(false);
	}

	/**
	 * Each frame handles at most one transition flag, in the order room move, area change, result;
	 * otherwise, unless phase is MOVING, it handles walking, hair sway and pending update
	 * requests.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);

		// Incremented once per update call, so it counts frames rather than seconds.
		pd.playtime++;
		// Each flag is cleared as it is handled, so a single request triggers exactly one
		// transition.
		if(gd.movingFlag){
			phase=PHASE.MOVING;
			gd.movingFlag=false;
			// The new x comes from gd.movePx; RoomChange applies it and reads pd.nowRoom once the
			// screen is fully black.
			px=gd.movePx;
			pd.px=(int)px;

			SPUtil.getInstance(getma()).save_common(pd.nowArea, "nowArea");
			SPUtil.getInstance(getma()).save_common(pd.nowRoom, "nowRoom");
			SPUtil.getInstance(getma()).save_common(pd.px, "px");
			SPUtil.getInstance(getma()).save_common(pd.playtime, "playtime");

			RoomChange();
		// changing areas...
		}else if(gd.areaChangeFlag){
			// MOVING stops walking and input; this scene stays in MOVING until it is replaced.
			phase=PHASE.MOVING;
			gd.areaChangeFlag=false;
			// After a half-second fade this scene is released and a fresh MainScene goes through
			// the loading scene, so its plusLoadContents reads the new area.
			gd.callingIntAD=true;//call loading textures...

			SPUtil.getInstance(getma()).save_common(pd.nowArea, "nowArea");
			SPUtil.getInstance(getma()).save_common(pd.nowRoom, "nowRoom");
			SPUtil.getInstance(getma()).save_common(pd.px, "px");
			SPUtil.getInstance(getma()).save_common(pd.playtime, "playtime");

			setFadeOut(0.5f, Color.BLACK, new IEntityModifier.IEntityModifierListener(){

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
					EndSceneRelease();
					getma().CallLoadingScene(new MainScene(getma()), true);
				}
			});
		// game finished
		}else if(gd.resultMoveFlag){
			// Same save and fade pattern, but slower (1 s) and ending in ResultScene.
			phase=PHASE.MOVING;
			gd.resultMoveFlag=false;

			SPUtil.getInstance(getma()).save_common(pd.nowArea, "nowArea");
			SPUtil.getInstance(getma()).save_common(pd.nowRoom, "nowRoom");
			SPUtil.getInstance(getma()).save_common(pd.px, "px");
			SPUtil.getInstance(getma()).save_common(pd.playtime, "playtime");

			setFadeOut(1.f, Color.BLACK, new IEntityModifier.IEntityModifierListener(){
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
					EndSceneRelease();
					getma().CallLoadingScene(new ResultScene(getma()), false);
				}
			});
		}else if(phase==PHASE.MOVING){

		}else{
			// Walking only happens in MAIN; the other phases fall through to the hair and
			// update-request handling below.
			if(phase==PHASE.MAIN){
				if(onl){
					px-=spd;
					// Keeps the body inside the left wall: with a body 80 wide, px stops at 20 +
					// 40 = 60.
					if(px-sp_akoto_body.getWidth()/2<side){
						px=side+sp_akoto_body.getWidth()/2;
					}
					// The parallax only follows px while the player is more than 400 pixels (half
					// the 800-wide view) from either end, so the background stops scrolling near
					// the room's ends.
					if(px>400 && px<width-400){
						plb.setParallaxValue(px);
					}
					pd.px=(int)px;
					//hair
					hrota-=0.015f;
					// The step shrinks by 0.015 each frame and stops at 0, so the sway slows and
					// then holds its angle.
					if(hrota<=0){
						hrota=0;
					}
					// The sign depends on direction: left walking turns the hair negatively and
					// right walking positively, each clamped at 30 degrees.
					sp_akoto_hair.setRotation(sp_akoto_hair.getRotation()-hrota);
					if(sp_akoto_hair.getRotation()<=-30){
						sp_akoto_hair.setRotation(-30);
					}

				}else if(onr){
					px+=spd;
					// Mirror of the left clamp: with width 1600 and a body 80 wide, px stops at
					// 1600 - 20 - 40 = 1540.
					if(px+sp_akoto_body.getWidth()/2>width-side){
						px=width-side-sp_akoto_body.getWidth()/2;
					}
					if(px>400 && px<width-400){
						plb.setParallaxValue(px);
					}
					pd.px=(int)px;
					//hair
					hrota-=0.015f;
					if(hrota<=0){
						hrota=0;
					}
					sp_akoto_hair.setRotation(sp_akoto_hair.getRotation()+hrota);
					if(sp_akoto_hair.getRotation()>=30){
						sp_akoto_hair.setRotation(30);
					}

				}
				// Applied every MAIN frame, even when standing still, which keeps the player and
				// the camera in step with px.
				et_player.setX(px);
				mycam.updateChaseEntity();
			}else if(phase==PHASE.SYSTEMMENU){
				// The system menu gets its per-frame update only while it is open.
				smc.update();
			}
			// When walking stops, one eased 0.7 s return to 0 degrees is registered; onHair
			// prevents registering it again every frame, and hrota is reset for the next walk.
			if((!onr && !onl) && !onHair){
				hrota=0.75f;
				onHair=true;
				sp_akoto_hair.clearEntityModifiers();
				sp_akoto_hair.registerEntityModifier(new RotationModifier(0.7f, sp_akoto_hair.getRotation(), 0, EaseBackOut.getInstance()));
			}

			// These requests are set elsewhere and consumed here, in any phase except MOVING.
			if(gd.forceObjsUpdate){
				updateObjs();
				gd.forceObjsUpdate=false;
			}
			if(gd.forceHandItemUpdate){
				updateHandItem();
				gd.forceHandItemUpdate=false;
			}
			// Pose requests are handled one per frame through the else-if chain; a lower-priority
			// request set at the same time waits until a later frame.
			if(gd.changePlayerAnime_Ude){
				gd.changePlayerAnime_Ude=false;
				// The arm pose uses leg tile 3, always unflipped, together with body tile 1.
				sp_akoto_leg.setFlippedHorizontal(false);
				sp_akoto_leg.stopAnimation();
				sp_akoto_leg.setCurrentTileIndex(3);
				sp_akoto_body.stopAnimation();
				sp_akoto_body.setCurrentTileIndex(1);
			}else if(gd.changePlayerAnime_think){
				gd.changePlayerAnime_think=false;
				sp_akoto_body.stopAnimation();
				sp_akoto_body.setCurrentTileIndex(3);
				// The other poses restore the leg's facing and restart the walk cycle only if it
				// stopped, so a running cycle is not reset.
				sp_akoto_leg.setFlippedHorizontal(isRight);
				if(!sp_akoto_leg.isAnimationRunning()){
					sp_akoto_leg.stopAnimation();
					sp_akoto_leg.animate(new long[]{300, 300, 300}, 0, 2, true);
				}
			}else if(gd.changePlayerAnime_Temochi){
				gd.changePlayerAnime_Temochi=false;
				sp_akoto_body.stopAnimation();
				sp_akoto_body.setCurrentTileIndex(2);
				sp_akoto_leg.setFlippedHorizontal(isRight);
				if(!sp_akoto_leg.isAnimationRunning()){
					sp_akoto_leg.stopAnimation();
					sp_akoto_leg.animate(new long[]{300, 300, 300}, 0, 2, true);
				}
			}else if(gd.changePlayerAnime_Normal){
				gd.changePlayerAnime_Normal=false;
				sp_akoto_leg.setFlippedHorizontal(isRight);
				if(!sp_akoto_leg.isAnimationRunning()){
					sp_akoto_leg.stopAnimation();
					sp_akoto_leg.animate(new long[]{300, 300, 300}, 0, 2, true);
				}
				sp_akoto_body.stopAnimation();
				sp_akoto_body.setCurrentTileIndex(0);
			}

			batchDetLoop();
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte){
		// Stores the touch point in the inherited pos, which all the zone tests below read.
		pos.x=pte.getX();
		pos.y=pte.getY();

		// coff is the scene x of the view's left edge: with the camera centred at 900, coff is
		// 500, so the left walk zone is scene x below 700.
		float coff=mycam.getCenterX()-800/2;
		// Open menus and talks see the event first: result 0 closes the item menu and consumes the
		// event, while result 1 closes it but lets the same event reach the MAIN handling below.
		if(phase==PHASE.ITEMMENU){
			int ir=imc.myTouchEvent(pte);
			if(ir==0){
				phase=PHASE.MAIN;
				updateHandItem();
				onl=false;
				onr=false;
				oneTouch=false;
				return(false);
			}else if(ir==1){
				phase=PHASE.MAIN;
				updateHandItem();
			}
		}else if(phase==PHASE.SYSTEMMENU){
			// Result 0 returns to MAIN; result 1 hands over to tc through CHECKING. Both reset the
			// button colours darkened on opening and call the activity's ADmob_stop.
			int sr=smc.myTouchEvent(pte);
			if(sr==0){
				// cancelled
				phase=PHASE.MAIN;
				onl=false;
				onr=false;
				oneTouch=false;
				bt_item.setBindColor_Reset();
				bt_menu.setBindColor_Reset();
				getma().ADmob_stop();
				return(false);
			}else if(sr==1){
				phase=PHASE.CHECKING;
				onl=false;
				onr=false;
				oneTouch=false;
				bt_item.setBindColor_Reset();
				bt_menu.setBindColor_Reset();
				getma().ADmob_stop();
				return(false);
			}
		}else if(phase==PHASE.CHECKING){
			// tc reports true when its talk has ended, and only then do touches return to MAIN.
			boolean ended=tc.myTouchEvent(pte);
			if(ended){
				phase=PHASE.MAIN;
				onl=false;
				onr=false;
				oneTouch=false;
				return(false);
			}
		}

		// In MAIN, a press above the floor line either inspects or starts walking; a press below
		// it goes to the buttons.
		if(pte.getAction()==TouchEvent.ACTION_DOWN){
			if(phase==PHASE.MAIN){
				if(pos.y<floorHeight){
					//ダウンした場所がプレイヤーとぶつかっていれば調べる
					if(pos.y>200 && pos.x>px-sp_akoto_body.getWidth()/2 && pos.x<px+sp_akoto_body.getWidth()/2){
						// The inspect test requires the press to be below y 200 on screen and
						// horizontally within the body's half-width of px.
						gd.pse(SOUNDS.PRESS);
						// 今の部屋でプレイヤーと重なっているobjを探す
						boolean hit=false;
						for(int i=0; i<objs.size(); i++){
							OBJASprite tobjs=objs.get(i);
							if(tobjs.myroom==pd.nowRoom){
								// An object matches when the player's centre x lies inside its
								// sprite's horizontal span; the first match in objs order wins.
								if(px>tobjs.mysp.getX() && px<tobjs.mysp.getX()+tobjs.mysp.getWidth()){
									EventData ted=tobjs.getEvent(getma());

									onr=false;
									onl=false;
									phase=PHASE.CHECKING;
									// phase is set to CHECKING before the event opens, so if
									// open_event returns false, tc owns the next touches.
									boolean ended=tc.open_event(ted);
									//tcがイベントを開いている時、キャンセルするとまた移動の動作を行うようにする
									if(ended){
										phase=PHASE.MAIN;
										onl=false;
										onr=false;
										return(false);
									}
									hit=true;
									break;
								}
							}
						}
						// With no object under the player, the common fallback event opens
						// instead.
						if(!hit){
							tc.open_event(gd.ed_common_none.getEvent(getma()));
							phase=PHASE.CHECKING;
						}
						return(false);
					}
					// Only the outer 200 screen pixels on each side start walking; a press in the
					// middle 400 does nothing.
					if(pos.x<200+coff){
						onl=true;
						onHair=false;
						sp_akoto_hair.clearEntityModifiers();
						directionChange(false);
						oneTouch=true;
					}else if(pos.x>600+coff){
						onr=true;
						onHair=false;
						sp_akoto_hair.clearEntityModifiers();
						directionChange(true);
						oneTouch=true;
					}
				}else{
					// Buttons only react to presses below the floor line.
					bt_item.checkTouch();
					bt_menu.checkTouch();
				}
			}
		}else if(pte.getAction()==TouchEvent.ACTION_UP || pte.getAction()==TouchEvent.ACTION_CANCEL){
			// Release always stops walking; the item button opens imc, and the menu button opens
			// smc and darkens both buttons until the menu closes.
			if(phase==PHASE.MAIN){
				oneTouch=false;
				onl=false;
				onr=false;
				if(bt_item.checkRelease()){
					gd.pse(SOUNDS.DECIDE);
					phase=PHASE.ITEMMENU;
					imc.set();
				}else if(bt_menu.checkRelease()){
					gd.pse(SOUNDS.DECIDE);
					phase=PHASE.SYSTEMMENU;
					smc.set();
					bt_item.setBindColor_Dark();
					bt_menu.setBindColor_Dark();
				}
			}
			// lastbt is cleared on every release or cancel, whatever the phase.
			lastbt=null;
		}else if(pte.getAction()==TouchEvent.ACTION_MOVE){
			// Dragging only steers a touch that began in a walk zone: moving into the middle or
			// below the floor line stops walking, and moving into the other zone turns around.
			if(oneTouch){
				if(phase==PHASE.MAIN){
					if(pos.y<floorHeight){
						if(pos.x<200+coff){
							onl=true;
							onHair=false;
							sp_akoto_hair.clearEntityModifiers();
							directionChange(false);
						}else if(pos.x>600+coff){
							onr=true;
							onHair=false;
							sp_akoto_hair.clearEntityModifiers();
							directionChange(true);
						}else{
							onl=false;
							onr=false;
						}
					}else{
						onl=false;
						onr=false;
					}
				}
			}
		}
		return(false);
	}


	//multi-use
	private IEntityModifier.IEntityModifierListener getDel(){
		return(new IEntityModifier.IEntityModifierListener(){

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){

			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
				pItem.setVisible(false);
			}
		});
	}

	/**
	 * After a fade-out, alpha is put back to 1 before hiding, so the next time the sprite is shown
	 * it is opaque.
	 */
	private IEntityModifier.IEntityModifierListener getDelAndDef(){
		return(new IEntityModifier.IEntityModifierListener(){

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
				pItem.setAlpha(1.f);
				pItem.setVisible(false);
			}
		});
	}

	/**
	 * Turning negates the hair's rotation along with flipping it, so the current sway stays
	 * mirrored instead of jumping.
	 */
	private void directionChange(boolean right){
		if(isRight!=right){
			isRight=right;
			sp_akoto_hair.setFlippedHorizontal(isRight);
			sp_akoto_hair.setRotation(sp_akoto_hair.getRotation()*-1);
			sp_akoto_leg.setFlippedHorizontal(isRight);
			sp_akoto_body.setFlippedHorizontal(isRight);
		}
	}

	private void updateHandItem(){
		// A hand value of -1 means nothing is held; if the sprites are already hidden, they just
		// stay hidden without animating.
		if(pd.hand==-1){
			if(ui_hand_item.isVisible()){
				ui_hand_item.clearEntityModifiers();
				ui_hand_name.clearEntityModifiers();
				// The item rises 40 pixels and the name slides 40 pixels left while both fade over
				// 0.4 s; the show branch sets both positions again, which undoes these offsets.
				ui_hand_item.registerEntityModifier(new ParallelEntityModifier(new MoveByModifier(0.4f, 0, -40), new AlphaModifier(0.4f, 1.f, 0.f, getDelAndDef())));
				ui_hand_name.registerEntityModifier(new ParallelEntityModifier(new MoveByModifier(0.4f, -40, 0), new AlphaModifier(0.4f, 1.f, 0.f, getDelAndDef())));
			}else{
				ui_hand_item.setVisible(false);
				ui_hand_name.setVisible(false);
			}
		}else{
			ui_hand_item.setVisible(true);
			// The tile comes from the item number of the held pocket slot, so pd.hand must index a
			// valid slot.
			ui_hand_item.setCurrentTileIndex(gd.getItemNum(pd.pocket[pd.hand]));
			ui_hand_item.setPosition(20, 360);

			ui_hand_name.setVisible(true);
			ui_hand_name.setText(gd.getItem(pd.pocket[pd.hand]).getName());
			// The name is bottom-aligned 10 pixels above y 480, whatever the text height.
			ui_hand_name.setPosition(10, 480-10-ui_hand_name.getHeight());
		}
	}

	private void updateObjs(){
		// loading
		for(int i=0; i<objs.size(); i++){
			// Every object of every room is refreshed, not only those in the current room.
			OBJASprite tobj=objs.get(i);
			tobj.setUpdate();
		}
		//switching shinshoku
		if((pd.nowArea==1 && pd.nowRoom==3) || pd.flags[ENUM_FLAGS.SHINSHOKU.ordinal()]){
			// The alternate background and dark red walls are used in area 1 room 3 or once the
			// SHINSHOKU flag is set; otherwise the normal background and brown walls return.
			back_sinshoku.setVisible(true);
			back.setVisible(false);
			for(int i=0; i<2; i++){
				rect_side[i].setColor(0.2f, 0.f, 0.f);
			}
		}else{
			back_sinshoku.setVisible(false);
			back.setVisible(true);
			for(int i=0; i<2; i++){
				rect_side[i].setColor(0.5f, 0.4f, 0.3f);
			}
		}
	}

	private void RoomChange(){
		rect_black.setVisible(true);
		rect_black.setAlpha(0.f);
		// A 0.3 s fade to black, a 0.1 s hold, and a 0.3 s fade back; all room changes happen at
		// the black point so they are never seen.
		rect_black.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.3f, 0.f, 1.f, new IEntityModifier.IEntityModifierListener(){

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
				// Re-reads the area data and the new room's width, then moves the walls, voids,
				// camera bounds, player and parallax to match before the objects update.
				gd.readAreaData(getma(), pd.nowArea);
				width=gd.getAd().rd.get(pd.nowRoom).getWidth();

				rect_side[0].setX(0);
				rect_side[1].setX(width-side);
				rect_void[0].setX(-rect_void[0].getWidth());
				rect_void[1].setX(width);

				mycam.setBounds(0, 0, width, 480);
				et_player.setX(px);
				mycam.updateChaseEntity();
				plb.setParallaxValue(mycam.getCenterX());
				gd.pse(SOUNDS.DOORCLOSE);
				updateObjs();
			}
		}), new DelayModifier(0.1f), new AlphaModifier(0.3f, 1.f, 0.f, new IEntityModifier.IEntityModifierListener(){

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
				// After the fade-in the overlay hides and MAIN resumes with both walk flags
				// cleared, so a touch held through the change does not resume walking.
				pItem.setVisible(false);
				phase=PHASE.MAIN;
				onl=false;
				onr=false;
			}
		})));
	}
}
