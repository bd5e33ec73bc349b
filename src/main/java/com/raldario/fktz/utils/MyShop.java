/*
 * Draws and drives a shop screen with three tabs: weapons, bullets and helpers. Each tab lists
 * item cards in a clipped area, beside an info panel, a price, the coin balance and a back button.
 * A touch down picks a tab or presses back. A touch up leaves the shop, scrolls the helper list
 * one row, selects a card, or buys the selected card. A coin purchase subtracts from
 * Util.rabbitCoin and raises shared counters; any other purchase sets a FktzActivity flag and
 * sends a negative message code to handler2. drawShop runs every frame and also advances the
 * scroll and "got" stamp animations; getRectF must run before drawShop or down.
 */
package com.raldario.fktz.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.raldario.rtzf.FktzActivity;
import com.raldario.rtzf.GameView;
import com.raldario.rtzf.MenuView;
import com.raldario.rtzf.R;

/**
 * All shop state lives in instance fields shared by drawShop, down and up. The tab flags
 * (isWeapon, isBullet, isHelp) and the card flags (isID1 to isID3) are kept one-hot because
 * resetThreeRectF and resetIsID clear a whole group before one flag is set.
 */
public class MyShop {
	/**
	 * One matrix serves the coin panel, the back frame and every got stamp, so each use resets it
	 * first.
	 */
	private Matrix shopMatrix = new Matrix();		//画商店用的矩阵

	
	private float downX = 0;						//用户点下时候的x，用户判断点哪个按钮
	private float downY = 0;						//用户点下时候的y，用来判断点哪个按钮
	private float upX = 0;							//用户的手离开屏幕时候的x，用来判断点哪个按钮
	private float upY = 0;							//用户的手离开屏幕时候的y，用来判断点哪个按钮
	private boolean isDown = false;					//是否正在点下移动
	private boolean isUp = false;					//是否正在点上移动
	/**
	 * step is the helper list's current vertical offset in screen pixels, and step2 is the offset
	 * a scroll is moving toward. Both are 0 or negative, down to -Util.getY(215).
	 */
	private float step = 0;							//焦点移动下的步长
	private float step2 = 0;						//焦点移动下，检测的步长
	/**
	 * Frame counter for a running scroll. It runs 1 to 4 while moving and returns to 0 when the
	 * scroll ends.
	 */
	private int atY = 0;							//焦点移动下，速度的影响
	private Paint paint = new Paint();				//画笔画各种东西东西
	private boolean isWeapon = false;				//标识的武器被选择了
	private boolean isBullet = false;				//标识的子弹被选择了
	private boolean isHelp = false;					//标识的帮助被选择了
	public  MyRectF2 rectBack = null;				//返回按钮

	private Paint paintDemo = new Paint();

	/**
	 * Positions here and below are design units, passed through Util.getX or Util.getY before
	 * drawing or hit testing.
	 */
	private float buttonBgX = 1000;					//button背景的x
	private float buttonBgY = 100;					//button背景的y
	private float weaponX = 1004;					//武器按钮的x
	private float weaponY = 115;					//武器按钮的y
	private float bulletY = weaponY+100;		//子弹按钮的y
	private float helpY = bulletY+100;			//帮助按钮的y
	private RectF rectWeapon = null;				//武器按钮的碰撞
	private RectF rectBullet = null;				//子弹按钮的碰撞
	private RectF rectHelp = null;					//帮助按钮的碰撞
	/**
	 * Indexes into the ImageF.shopWeapon, shopBullet and shopHelp arrays: 1 draws the pressed tab
	 * image, 0 the normal one. weaponBmpID starts at 1 to match the weapons tab the constructor
	 * opens.
	 */
	private int weaponBmpID = 1;					//哪个武器按钮被选择了
	private int bulletBmpID = 0;					//哪个子弹按钮
	private int helpBmpID = 0;						//哪个帮助按钮
	
	private RectF moveRectF = null;					//焦点移动的区域
	private float moveX1 = 450;						//xy1
	private float moveY1 = 105;
	private float moveX2 = 996;						//xy2
	private float moveY2 = 520;
	private float iconX = 450;						//icon的位置
	/**
	 * iconStep equals the 215 units that one swipe scrolls in up(), so a swipe moves the list by
	 * exactly one card row.
	 */
	private float iconStep = 215;					//iconY之间的距离
	private float iconY1 = 105;						//icon的y第一个
	private float iconY2 = iconY1 + iconStep;		//icon的y第二个
	private float iconY3 = iconY2 + iconStep;		//icon的y第三个
	private RectF id1 = null;						//icon的id1
	private RectF id2 = null;						//icon的id2
	private RectF id3 = null;						//icon的id3
	private float idWidth = 522;					//icon的宽度
	private float idHeight = 212;					//icon的高度 	
	private boolean isID1 = true;					//标识第一个被选择了
	private boolean isID2 = false;					//标识第二个被选择了
	private boolean isID3 = false;					//标识第三个被选择了
	
	private float inforX = 55;						//信息图片的x
	private float inforY = 115;						//信息图片的y	
	private Bitmap inforBmp = null;					//上下文说明的介绍图片
	private Bitmap iconBmp = null;					//上下文显示的icon图片	
	
	private RectF buy = null;						//购买button的碰撞
	
	/**
	 * Each stamp starts at scale 2.0 and alpha 100, and its drawGot method shrinks it to 1.0 while
	 * fading it in to 255.
	 */
	private float scaleW1 = 2.0f;					//获得武器的缩放
	private Paint gotPaintW1 = new Paint();			//画笔画got
	private int gotAlphaW1 = 100;					//got的alpha
	private float scaleW2 = 2.0f;					//获得武器的缩放
	private Paint gotPaintW2 = new Paint();			//画笔画got
	private int gotAlphaW2 = 100;					//got的alpha
	private float scaleW3 = 2.0f;					//获得武器的缩放
	private Paint gotPaintW3 = new Paint();			//画笔画got
	private int gotAlphaW3 = 100;					//got的alpha
	private long scaleTimeW1 = 0;					//获得武器的缩放时间
	private long scaleTimeW2 = 0;					//获得武器的缩放时间
	private long scaleTimeW3 = 0;					//获得武器的缩放时间
	private long scaleTimeForce = 0;				//强力包的时间
	private float scaleForce = 2.0f;				//强力包的缩放
	private Paint gotPaintForce = new Paint();			//画笔画got
	private int gotAlphaForce = 100;					//got的alpha
	private int att = 0;							//攻击力
	private int speed = 0;							//速度
	private int count = 0;							//数量
	private int price = 0;							//价格
	/**
	 * Pixel offset of the scroll thumb. It is 0 at the top and half the track height minus 20
	 * units at the bottom, and up() sets it only when a scroll limit is reached.
	 */
	private float stickStep = 0;					//滚动条的偏移
	

	public MyShop() {
		//画笔，画笔
		paint.setColor(Color.RED);				//画笔的颜色
		paint.setStyle(Paint.Style.STROKE);			//画笔的STROKE
		paint.setStrokeWidth(Util.getX(5));
		paint.setTextSize(Util.getX(40));		//设置textSize
		//获得所有的碰撞
		initRectF();
		//矩形初始化
		resetThreeRectF();
		// resetThreeRectF clears all tabs first, so the shop always opens on the weapons tab;
		// isID1 already defaults to true, so the first card starts selected.
		isWeapon = true;
		//icon的矩形
		initMyRectF();
		//焦点移动
		step = 0;
		step2 = 0;
		//重置武器状态
		resetGotWeapon();
		getSharedWeapon();
	}
	
	
	
	
	
	public void getSharedWeapon() {
	}
	/**
	 * Items already bought show their stamp at full size and opacity at once; only items bought
	 * while the shop is open play the shrink-in animation in drawShop.
	 */
	public void resetGotWeapon() {
		if (Util.hasBuyWeapon1) {
			scaleW1 = 1.0f;
			gotAlphaW1 = 255;
		}
		if (Util.hasBuyWeapon3) {
			scaleW2 = 1.0f;
			gotAlphaW2 = 255;
		}
		if (Util.hasBuyWeapon3) {
			scaleW3 = 1.0f;
			gotAlphaW3 = 255;
		}
		if (Util.hasBuyForcePack) {
			scaleForce = 1.0f;
			gotAlphaForce = 255;
		}
	}
	/*
	 * 
	 * 矩形装在
	 * */
	public void initMyRectF() {
		//关闭
		rectBack = new MyRectF2(ImageF.back,30,570,true);

		
	}
	
	
	
	
	
	
	
	/*
	 * 
	 * 重置被选择的icon
	 * */
	public void resetIsID(){
		// Callers set exactly one flag right after this, which keeps a single card highlighted.
		isID1 = false;
		isID2 = false;
		isID3 = false;
	}
	
	
	
	
	/**
	 * Called before each draw fills the info fields, so any value a card does not set shows as 0
	 * (for example, helpers have no attack or speed).
	 */
	public void resetAttSpeed(){
		att = 0;
		speed = 0;
		count = 0;
		price = 0;
	}
	
	
	
	public void resetBmpID(){
		weaponBmpID = 0;
		bulletBmpID = 0;
		helpBmpID = 0;
	}	
	

	
	/**
	 * 获得矩形
	 * */
	public void initRectF(){
		//焦点移动的区域
		moveRectF = new RectF(Util.getX(moveX1),Util.getY(moveY1),Util.getX(moveX2),Util.getY(moveY2));
		//icon 的id
		id1 = new RectF(Util.getX(iconX),Util.getY(iconY1),Util.getX(iconX+idWidth),Util.getY(iconY1+idHeight));
		// Cards are stacked iconStep apart. With iconY1 = 105 and idHeight = 212 they span
		// 105–317, 320–532 and 535–747 design units. moveRectF ends at 520, so the third card is
		// out of view until the list scrolls.
		id2 = new RectF(Util.getX(iconX),Util.getY(iconY2),Util.getX(iconX+idWidth),Util.getY(iconY2+idHeight));
		id3 = new RectF(Util.getX(iconX),Util.getY(iconY3),Util.getX(iconX+idWidth),Util.getY(iconY3+idHeight));	
		//购买button
		buy = new RectF(Util.getX(805),Util.getY(570),Util.getX(985),Util.getY(680));	
	}
	
	/**
	 * Tab hit boxes take their size from the first weapon tab bitmap in pixels, added to scaled
	 * origins. Bullet and help sit 100 and 200 units below weapon. The constructor does not call
	 * this, so the three boxes stay null until it runs.
	 */
	public void getRectF(){
		float x = ImageF.shopWeapon[0].getWidth();
		float y = ImageF.shopWeapon[0].getHeight();
		rectWeapon = new RectF(Util.getX(weaponX),Util.getY(weaponY),Util.getX(weaponX)+x,Util.getY(weaponY)+y);
		rectBullet = new RectF(Util.getX(weaponX),Util.getY(bulletY),Util.getX(weaponX)+x,Util.getY(bulletY)+y);
		rectHelp = new RectF(Util.getX(weaponX),Util.getY(helpY),Util.getX(weaponX)+x,Util.getY(helpY)+y);
	}
	
	
	/**
	 * 矩形初始化，3个中只显示一个
	 * */
	public void resetThreeRectF(){
		// Callers set one tab flag straight after this, so exactly one tab is active.
		isWeapon = false;
		isBullet = false;
		isHelp = false;
	}
	
	public void logic(){
		
	}
	
	/**
	 * Draws the full shop frame and also advances animation state: step, the stamp scales and
	 * alphas, and the info fields att, speed, count, price, inforBmp and iconBmp.
	 */
	public void drawShop(Canvas canvas) {
 		//背景图片
		canvas.drawBitmap(ImageF.shopBg, null, new RectF(0, 0, Util.sWidth, Util.sHeight), null);
		//商店的字
		canvas.drawBitmap(ImageF.shopText,Util.getX(450), Util.getY(20),null);
		//焦点移动的动画
		
		if (isDown) {
			// While a scroll is running, step is moved toward step2 with setLocation for atY 1 to
			// 4. On the fifth frame the flag clears and atY goes back to 0, so the next swipe
			// starts from a clean count.
			if (++atY < 5) {
				step = Util.setLocation(step, step2, 5, atY);
			}
			else {
				isDown = false;
				atY = 0;
			}
		}
		else if (isUp) {
			// Same easing as the downward case, toward the step2 that a downward finger swipe set.
			if (++atY < 5) {
				step = Util.setLocation(step, step2, 5, atY);
			}
			else {
				isUp = false;
				atY = 0;
			}
		}

		
		//碰撞
		if (isHelp) {
			// Only the helpers tab scrolls and has a third card, so only there do the hit boxes
			// shift with step. They are rebuilt every frame so up() tests taps against what is on
			// screen.
			id1 = new RectF(Util.getX(iconX),Util.getY(iconY1)+step,Util.getX(iconX+idWidth),Util.getY(iconY1+idHeight)+step);
			id2 = new RectF(Util.getX(iconX),Util.getY(iconY2)+step,Util.getX(iconX+idWidth),Util.getY(iconY2+idHeight)+step);
			id3 = new RectF(Util.getX(iconX),Util.getY(iconY3)+step,Util.getX(iconX+idWidth),Util.getY(iconY3+idHeight)+step);
		}
		else {
			// Weapons and bullets have two fixed cards, so id1 and id2 ignore step.
			id1 = new RectF(Util.getX(iconX),Util.getY(iconY1),Util.getX(iconX+idWidth),Util.getY(iconY1+idHeight));
			id2 = new RectF(Util.getX(iconX),Util.getY(iconY2),Util.getX(iconX+idWidth),Util.getY(iconY2+idHeight));
		}
		
		//只在焦点移动的区域内绘制
		canvas.save();
		// The clip hides any card part scrolled outside the list area; restore() below removes it
		// before the info panel is drawn.
		canvas.clipRect(moveRectF);
		
		if (isHelp) {
			canvas.drawBitmap(ImageF.iconBg,Util.getX(iconX),Util.getY(iconY1)+step,null);
			canvas.drawBitmap(ImageF.iconBg,Util.getX(iconX),Util.getY(iconY2)+step,null);
			canvas.drawBitmap(ImageF.iconBg,Util.getX(iconX),Util.getY(iconY3)+step,null);

		}
		else {
			canvas.drawBitmap(ImageF.iconBg,Util.getX(iconX),Util.getY(iconY1),null);
			canvas.drawBitmap(ImageF.iconBg,Util.getX(iconX),Util.getY(iconY2),null);

		}
		//icon
		if (isWeapon) {
			canvas.drawBitmap(ImageF.weaponPao,Util.getX(iconX),Util.getY(iconY1),null);
			if (Util.hasBuyWeapon1) {
				// The stamp sits at design x 785, 5 units above the card's top edge.
				drawGotW1(canvas, 785, iconY1-5);
			}
			canvas.drawBitmap(ImageF.weaponWater,Util.getX(iconX),Util.getY(iconY2),null);
			if (Util.hasBuyWeapon3) {
				drawGotW2(canvas, 785, iconY2-5);
			}
		}
		else if (isBullet) {
			canvas.drawBitmap(ImageF.bulletShoulei,Util.getX(iconX),Util.getY(iconY1),null);
			canvas.drawBitmap(ImageF.bulletShui,Util.getX(iconX),Util.getY(iconY2),null);

		}
		else if (isHelp) {
			canvas.drawBitmap(ImageF.helpLuobo,Util.getX(iconX),Util.getY(iconY1)+step,null);
			canvas.drawBitmap(ImageF.helpWuya,Util.getX(iconX),Util.getY(iconY2)+step,null);
			canvas.drawBitmap(ImageF.helpYaobao,Util.getX(iconX),Util.getY(iconY3)+step,null);
			if (Util.hasBuyForcePack) {
				drawGotForce(canvas, 785, iconY3-5);
			}
		}
		//高亮框的位置
		float cutX = 15;
		float cutY = 15;
		float cut2X = 0;
		float cut2Y = 0;
		if (isHelp) {
			if (isID1) {
				canvas.drawRect(new RectF(Util.getX(iconX)-Util.getX(cut2X), Util.getY(iconY1)+step-Util.getY(cut2Y), Util.getX(iconX)+ImageF.iconBg.getWidth()-Util.getX(cutX), Util.getY(iconY1)+step+ImageF.iconBg.getHeight()-Util.getY(cutY)), paint);
			}
			else if (isID2) {
				canvas.drawRect(new RectF(Util.getX(iconX)-Util.getX(cut2X), Util.getY(iconY2)+step-Util.getY(cut2Y), Util.getX(iconX)+ImageF.iconBg.getWidth()-Util.getX(cutX), Util.getY(iconY2)+step+ImageF.iconBg.getHeight()-Util.getY(cutY)), paint);
			}
			else if (isID3) {
				canvas.drawRect(new RectF(Util.getX(iconX)-Util.getX(cut2X), Util.getY(iconY3)+step-Util.getY(cut2Y), Util.getX(iconX)+ImageF.iconBg.getWidth()-Util.getX(cutX), Util.getY(iconY3)+step+ImageF.iconBg.getHeight()-Util.getY(cutY)), paint);
			}
		}
		else {
			if (isID1) {
				canvas.drawRect(new RectF(Util.getX(iconX)-Util.getX(cut2X), Util.getY(iconY1)-Util.getY(cut2Y), Util.getX(iconX)+ImageF.iconBg.getWidth()-Util.getX(cutX), Util.getY(iconY1)+ImageF.iconBg.getHeight()-Util.getY(cutY)), paint);
			}
			else if (isID2) {
				canvas.drawRect(new RectF(Util.getX(iconX)-Util.getX(cut2X), Util.getY(iconY2)-Util.getY(cut2Y), Util.getX(iconX)+ImageF.iconBg.getWidth()-Util.getX(cutX), Util.getY(iconY2)+ImageF.iconBg.getHeight()-Util.getY(cutY)), paint);
			}
		}

		
		// Ends the clip, so everything from here on draws over the whole screen.
		canvas.restore();
		//有关信息
		canvas.drawBitmap(ImageF.inforBg,Util.getX(20),Util.getY(22), null);
		//购买
		canvas.drawBitmap(ImageF.buyBg, Util.getX(180), Util.getY(525), null);
		//上下文介绍
		if (isID1) {
			// The info panel follows the selected card. For example, bullets card 1 sets att 200,
			// speed 5, count 10 and price 100.
			resetAttSpeed();
			if (isWeapon) {
				inforBmp = ImageF.Winfor[0];
				iconBmp = ImageF.WIcon[0];
				att = 200;
				speed = 5;
				count = 1;
				price = 200;
			}
			else if (isBullet) {
				inforBmp = ImageF.Binfor[0];
				iconBmp = ImageF.BIcon[0];
				att = 200;
				speed = 5;
				count = 10;
				price = 100;
			}
			else if (isHelp) {
				inforBmp = ImageF.Hinfor[0];
				iconBmp = ImageF.HIcon[0];
				count = 3;
				price = 200;
			}
		}
		else if (isID2) {
			resetAttSpeed();
			if (isWeapon) {
				inforBmp = ImageF.Winfor[1];
				iconBmp = ImageF.WIcon[1];
				att = 100;
				speed = 10;
				count = 1;
				
			}
			else if (isBullet) {
				inforBmp = ImageF.Binfor[1];
				iconBmp = ImageF.BIcon[1];
				att = 100;
				speed = 10;
				count = 100;
			}
			else if (isHelp) {
				inforBmp = ImageF.Hinfor[1];
				iconBmp = ImageF.HIcon[1];
				count = 5;
			}
		}
		else if (isID3) {
			resetAttSpeed();
			if (isHelp) {
				inforBmp = ImageF.Hinfor[2];
				iconBmp = ImageF.HIcon[2];
				count = 1;
			}
		}
		// If no branch above matched, the bitmaps from the previous frame are drawn again.
		canvas.drawBitmap(inforBmp, Util.getX(inforX), Util.getY(inforY), paint);
		//上下文下标
		canvas.drawBitmap(iconBmp,Util.getX(178),Util.getY(520),null);
		//数字
		Util.drawMoney(canvas,480,570, 30,att,false,0,true,0.7f);
		Util.drawMoney(canvas,715,570, 30,speed,false,0,true,0.7f);
		Util.drawMoney(canvas, 490, 630, 30, count, false, 0, true, 0.7f);
		//价格
		if (isWeapon || isBullet) {
			// Card 1 in each tab shows its coin price as a number. The other cards show a fixed
			// price image, and up() routes their purchases to handler2 instead of coins.
			if (isID1) {
				Util.drawMoney(canvas, 705, 630, 30, price, false, 0, true, 0.7f);
			}
			else if (isID2) {
				canvas.drawBitmap(ImageF.twoYuan, Util.getX(700), Util.getY(625), null);
			}
		}
		else if (isHelp) {
			if (isID1) {
				Util.drawMoney(canvas, 705, 630, 30, price, false, 0, true, 0.7f);
			}
			else if (isID2 || isID3) {
				canvas.drawBitmap(ImageF.fourYuan, Util.getX(700), Util.getY(625), null);
			}
		}
		//滚动
		canvas.drawBitmap(ImageF.stickBg, Util.getX(965),Util.getY(100), null);
		if (isHelp) {
			// The thumb is drawn at the track top plus half the track height plus stickStep minus
			// 20 units, so it moves between two fixed spots and does not slide smoothly.
			canvas.drawBitmap(ImageF.stickCircle,Util.getX(955), Util.getY(100)+ImageF.stickBg.getHeight()/2+stickStep-Util.getY(20),null);
		}
		//背景按钮
		canvas.drawBitmap(ImageF.FrameBg, Util.getX(buttonBgX),Util.getY(buttonBgY),null);
		
		// Tab buttons fill the hit boxes built in getRectF, so the images and touch areas always
		// match.
		canvas.drawBitmap(ImageF.shopWeapon[weaponBmpID], null, rectWeapon, null);
		canvas.drawBitmap(ImageF.shopBullet[bulletBmpID], null, rectBullet, null);
		canvas.drawBitmap(ImageF.shopHelp[helpBmpID], null, rectHelp, null);		
		
		
		//兔子币的背景
		shopMatrix.reset();
		// The coin panel reuses the info background, scaled to 62% wide and 55% high and placed at
		// the tab column's x.
		shopMatrix.postScale(0.62f, 0.55f);
		shopMatrix.postTranslate(Util.getX(buttonBgX), Util.getY(430));
		canvas.drawBitmap(ImageF.inforBg, shopMatrix, null);	
		//输出兔子币
		canvas.drawBitmap(ImageF.rabbitCoinIcon,Util.getX(1080),Util.getY(510), paint);
		// A balance of two or more digits starts 15 units further left: a balance of 7 is drawn at
		// 1080, a balance of 250 at 1065.
		float rabbitX = (String.valueOf(Util.rabbitCoin).length() > 1) ? 1065 : 1080;
		Util.drawMoney(canvas, rabbitX, 620, 33, Util.rabbitCoin, false, 0, true, 1.1f);	//兔子币数量
		//back
		shopMatrix.reset();
		shopMatrix.postScale(0.5f, 0.5f);
		shopMatrix.postTranslate(Util.getX(20), Util.getY(530));
		canvas.drawBitmap(ImageF.FrameBg, shopMatrix, null);
		rectBack.drawRect(canvas);
	}
	/**
	 * 获得缩放武器的效果
	 * */
	public void drawGotForce(Canvas canvas, float x, float y) {
		// A tick needs at least 11 ms since the last one; each tick lowers scale by 0.18 and
		// raises alpha by 15. From 2.0 and 100, five ticks give 1.1 and 175, and the sixth gives
		// 0.92, which is clamped to 1.0 and 255.
		if (System.currentTimeMillis()-scaleTimeForce >= 11L) {
			scaleTimeForce = System.currentTimeMillis();
			scaleForce = scaleForce - 0.18f;
			gotAlphaForce = gotAlphaForce + 15;
			if (scaleForce <= 1) {
				scaleForce = 1.0f;
				gotAlphaForce = 255;
			}
		}
		gotPaintForce.setAlpha(gotAlphaForce);
		shopMatrix.reset();
		shopMatrix.postScale(scaleForce, scaleForce);
		// Subtracting half the extra width and height scales the stamp around its centre instead
		// of its corner. Adding step makes it follow the scrolled helper list.
		shopMatrix.postTranslate(Util.getX(x)-(scaleForce-1)*ImageF.got.getWidth()/2, Util.getY(y)-(scaleForce-1)*ImageF.got.getHeight()/2+step);
		canvas.drawBitmap(ImageF.got, shopMatrix, gotPaintForce);		
	}	
	/**
	 * 获得缩放武器的效果
	 * */
	public void drawGotW1(Canvas canvas, float x, float y) {
		// Same timing and clamping as drawGotForce, but with no step offset, because the weapons
		// tab does not scroll.
		if (System.currentTimeMillis()-scaleTimeW1 >= 11L) {
			scaleTimeW1 = System.currentTimeMillis();
			scaleW1 = scaleW1 - 0.18f;
			gotAlphaW1 = gotAlphaW1 + 15;
			if (scaleW1 <= 1) {
				scaleW1 = 1.0f;
				gotAlphaW1 = 255;
			}
		}
		gotPaintW1.setAlpha(gotAlphaW1);
		shopMatrix.reset();
		shopMatrix.postScale(scaleW1, scaleW1);
		shopMatrix.postTranslate(Util.getX(x)-(scaleW1-1)*ImageF.got.getWidth()/2, Util.getY(y)-(scaleW1-1)*ImageF.got.getHeight()/2);
		canvas.drawBitmap(ImageF.got, shopMatrix, gotPaintW1);
	}
	/**
	 * A copy of drawGotW1 with its own scale, alpha and timer, so two weapon stamps animate
	 * independently.
	 */
	public void drawGotW2(Canvas canvas, float x, float y) {
		if (System.currentTimeMillis()-scaleTimeW2 >= 11L) {
			scaleTimeW2 = System.currentTimeMillis();
			scaleW2 = scaleW2 - 0.18f;
			gotAlphaW2 = gotAlphaW2 + 15;
			if (scaleW2 <= 1) {
				scaleW2 = 1.0f;
				gotAlphaW2 = 255;
			}
		}
		gotPaintW2.setAlpha(gotAlphaW2);
		shopMatrix.reset();
		shopMatrix.postScale(scaleW2, scaleW2);
		shopMatrix.postTranslate(Util.getX(x)-(scaleW2-1)*ImageF.got.getWidth()/2, Util.getY(y)-(scaleW2-1)*ImageF.got.getHeight()/2);
		canvas.drawBitmap(ImageF.got, shopMatrix, gotPaintW2);
	}	
	/**
	 * Same as drawGotW1 but adds step, like the helpers stamp, with its own scale, alpha and
	 * timer.
	 */
	public void drawGotW3(Canvas canvas, float x, float y) {
		if (System.currentTimeMillis()-scaleTimeW3 >= 11L) {
			scaleTimeW3 = System.currentTimeMillis();
			scaleW3 = scaleW3 - 0.18f;
			gotAlphaW3 = gotAlphaW3 + 15;
			if (scaleW3 <= 1) {
				scaleW3 = 1.0f;
				gotAlphaW3 = 255;
			}
		}
		gotPaintW3.setAlpha(gotAlphaW3);
		shopMatrix.reset();
		shopMatrix.postScale(scaleW3, scaleW3);
		shopMatrix.postTranslate(Util.getX(x)-(scaleW3-1)*ImageF.got.getWidth()/2, Util.getY(y)-(scaleW3-1)*ImageF.got.getHeight()/2+step);
		canvas.drawBitmap(ImageF.got, shopMatrix, gotPaintW3);
	}	
	/**
	 * 
	 * 触屏事件down
	 * */
	public void down(MotionEvent ev){
		// Down points are kept for up(), which compares them to detect swipes. While
		// GameView.loadShop is true, no button reacts.
		downX = ev.getX();
		downY = ev.getY();
		if (GameView.loadShop == false) {
			if (rectBack.contains(downX, downY)) {
				rectBack.clickDown();
			}
			else if (rectWeapon.contains(downX, downY)){
				//按钮状态
				resetBmpID();
				// A tab switch resets the scroll, selects the tab's first card, plays the click
				// sound and marks the new tab image as pressed.
				weaponBmpID = 1;
				//播放声音
				Util.sp.play(1);
				//重置move
				resetIsUpDown();
				//重置各种icon被选择了		
				resetIsID();
				isID1 = true;
				//按钮状态
				resetThreeRectF();
				isWeapon = true;
			}
			else if (rectBullet.contains(downX, downY)){
				//按钮状态
				resetBmpID();
				bulletBmpID = 1;
				//播放声音
				Util.sp.play(1);
				//重置move
				resetIsUpDown();
				//重置各种icon被选择了		
				resetIsID();
				isID1 = true;
				//按钮状态
				resetThreeRectF();
				isBullet = true;
			}
			else if (rectHelp.contains(downX, downY)){
				//按钮状态
				resetBmpID();
				helpBmpID = 1;
				//播放声音
				Util.sp.play(1);
				//重置move
				resetIsUpDown();
				//重置各种icon被选择了		
				resetIsID();
				isID1 = true;
				//按钮状态
				resetThreeRectF();
				isHelp = true;
			}
		}
	}
	
	
	
	/*
	 * 重置icon的移动
	 * */
	public void resetIsUpDown(){
		step = 0;
		stickStep = 0;
		step2 = 0;
		isUp = false;
		isDown = false;
	}
	
	
	
	
	/*
	 * 
	 * 触屏事件up
	 * */
	public void up(MotionEvent ev){
		upX = ev.getX();
		upY = ev.getY();
		// The back button is released before the loadShop check, so it never stays pressed after a
		// touch ends.
		rectBack.clickUp();
		if (GameView.loadShop == false) {
			if (rectBack.contains(upX, upY)) {
				// Back closes whichever shop is open, the in-game one or the menu one. In game it
				// unpauses only when GameView.isHelp or isPlasH is set.
				if (Util.isGameIn) {
					Util.isGameIn = false;
					//播放声音
					Util.sp.play(1);
					GameView.gameShop = false;
					if(GameView.isHelp || GameView.isPlasH){
						GameView.isPause = false;
					}
				}
				else if (Util.isMenuIn) {
					Util.isMenuIn = false;
					Util.sp.play(1);
					MenuView.isMenuShop = false;
					MenuView.isStart = false;
					
					// The menu music is replaced by a new player for the menu track, which starts
					// only when Util.isMusic is on.
					Util.mp.pause();
					Util.mp = null;
					Util.mp = new MyMediaPlayer(FktzActivity.fktz, R.raw.menu_bg);
					if(Util.isMusic){
						Util.mp.start();	
					}
				}
				
				
				// Set on both return paths, so other code can see the shop was left through back.
				Util.isShopBack = true;
			}
			else if (moveRectF.contains(upX, upY)) {
				// A finger moving down 5 px or more sets isUp and shows earlier rows; moving up 5
				// px or more sets isDown and shows later rows. Smaller moves count as a tap.
				if (upY-downY >= 5) {
					isUp = true;
					isDown = false;
					// One swipe moves the list by one row, getY(215). step2 is kept between
					// -getY(215) and 0, which shows rows 1–2 or rows 2–3. On a swipe,
					// stickStep changes only when a limit is reached.
					step2 = step+Util.getY(215);
					if(step2 >= 0){
						step2 = 0;
						stickStep = 0;
					}
				}
				else if (upY-downY <= -5) {
					isDown = true;
					isUp = false;
					step2 = step-Util.getY(215);
					if (step2 <= -Util.getY(215)) {
						step2 = -Util.getY(215);
						stickStep = ImageF.stickBg.getHeight()/2-Util.getY(20);
					}
				}
				else {
					// Taps are tested against the card boxes drawn in the last frame, so a
					// scrolled helper list selects the card under the finger.
					isDown = false;
					isUp = false;
					if (id1.contains(upX, upY)) {
						resetIsID();
						isID1 = true;
						Util.sp.play(1);
					}
					else if (id2.contains(upX, upY)) {
						resetIsID();
						isID2 = true;
						Util.sp.play(1);
					}
					else if (id3.contains(upX, upY)) {
						resetIsID();
						isID3 = true;
						Util.sp.play(1);
					}
				}
			}
			else if (buy.contains(upX, upY)) {
				//播放声音
				Util.sp.play(1);
				// Coin purchases check the balance first: with 250 coins, weapon card 1 leaves 50.
				// Handler purchases send codes -2 to -5 to handler2 with a matching FktzActivity
				// flag.
				if (isWeapon) {
					if (isID1) {
						if (Util.hasBuyWeapon1 == false && Util.rabbitCoin >= 200) {
							Util.rabbitCoin -= 200;
							Util.hasBuyWeapon1 = true;
							Util.hasBuyWeapon1 = true;
						}
					}
					else if (isID2) {
						if (Util.hasBuyWeapon3 == false) {
							FktzActivity.BUY_WATERGUN = true;
							FktzActivity.fktz.handler2.sendEmptyMessage(-2);
						}
					}
				}
				else if (isBullet) {
					if (isID1) {
						// Bullets and helper card 1 have no ownership check, so each tap with
						// enough coins buys another batch (10 thunder or 3 blood).
						if (Util.rabbitCoin >= 100) {
							Util.rabbitCoin -= 100;
							Util.thunderCount += 10;
						}
					}
					else if (isID2) {
						FktzActivity.BUY_SEWAGE = true;
						FktzActivity.fktz.handler2.sendEmptyMessage(-3);
					}
				}
				else if (isHelp) {
					if (isID1) {
						if (Util.rabbitCoin >= 200) {
							Util.rabbitCoin -= 200;
							Util.bloodCount += 3;
						}
					}
					else if (isID2) {
						FktzActivity.BUY_ANGRYCROW = true;
						FktzActivity.fktz.handler2.sendEmptyMessage(-4);
					}
					else if (isID3) {
						if (Util.hasBuyForcePack == false) {
							FktzActivity.BUY_FORCEPACK = true;
							FktzActivity.fktz.handler2.sendEmptyMessage(-5);
						}
					}
				}
				// Runs on every tap of buy, whether or not anything was bought.
				Util.writeData();
			}
		}
	}
}
