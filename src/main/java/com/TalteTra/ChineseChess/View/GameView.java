/*
 * Plays xiangqi on a 90-character board. Moves lists pseudo-legal moves, and Legal keeps those
 * that leave the mover's general unattacked. Search and Best score material by playing and taking
 * back moves with Do and Undo, which change the board in place and must be paired. Touches select
 * pieces and make moves. In every mode but 4, the computer answers as black at Config.LV plies.
 * After each move, Status recomputes over and msg, and Click reports the position or a solved
 * puzzle to the IGameHandler.
 */
package com.TalteTra.ChineseChess.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.TalteTra.ChineseChess.R;
import com.TalteTra.ChineseChess.Helper.Config;
import com.TalteTra.ChineseChess.Helper.IGameHandler;

/**
 * 中国象棋: board, rules and computer, designed for 320×480 and scaled by Config.GetZoom(). A
 * position is 90 characters row by row from black's back rank, red upper case, '.' empty; a move
 * is from*90+to.
 */
public class GameView extends View{
	/**
	 * Row 0 is black's back rank and row 9 is red's, so red advances toward row 0.
	 */
	public static final String START="rnbakabnr..........c.....c.p.p.p.p.p..................P.P.P.P.P.C.....C..........RNBAKABNR";
	//残局: 红先胜
	public static final String[] CANJU={
		"....k....R..................................R...........p...........................K.....",
		"....k..................................N.........C....p.......p.....................K.....",
		"...aka.......................................R............p...R.....................K.....",
	};
	private static final String TYPES="kabnrcp", RED="帥仕相傌俥炮兵", BLACK="將士象馬車砲卒";
	/**
	 * Indexed like TYPES. The general counts 0, so Eval weighs only the other pieces.
	 */
	private static final int[] VALUE={0,20,20,40,90,45,10};
	//前4个方向直走,后4个斜走
	private static final int[] DR={-1,1,0,0,-1,-1,1,1}, DC={0,0,-1,1,-1,1,-1,1};
	private static final String[] CONTROLS={"Home","Sound","Level","Exit"};
	/**
	 * board is package-visible, as are redTurn, over and msg, so the tests can read them.
	 */
	char[] board=START.toCharArray();
	boolean redTurn=true, over=false;
	String msg="";
	/**
	 * selected holds the index of the chosen piece, or -1 when none is chosen.
	 */
	private int model=2, selected=-1;
	private IGameHandler listener;
	private ToneGenerator tone;
	private final Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Read once when the view is built; if Config.InitContext has not run, the zoom stays 1.
	 */
	private final float zoom=Config.GetZoom();

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void setListener(IGameHandler listener)
	{
		this.listener=listener;
	}
	/**
	 * 1 continue the saved position, 2 against the computer, 3 endgame puzzle, 4 two players.
	 */
	public void setGameModel(int model)
	{
		this.model=model;
		String jm=START;
		// A saved position is used only when it has all 90 squares. A finished game saves an empty
		// position, which fails this check and gives START.
		if (model==1 && Config.JM.length()==90)
			jm=Config.JM;
		else if (model==3)
			jm=CANJU[Config.CanJu%CANJU.length];
		board=jm.toCharArray();
		redTurn=true;
		selected=-1;
		// A loaded position may already be lost, so over and msg are recomputed.
		Status();
		invalidate();
	}
	/**
	 * Back returns 1, the home menu; every other key returns 0.
	 */
	public int myKeyDown(int keyCode)
	{
		return keyCode==KeyEvent.KEYCODE_BACK?1:0;
	}

	static boolean IsRed(char p)
	{
		return p>='A' && p<='Z';
	}
	static boolean In(int r, int c)
	{
		return r>=0 && r<10 && c>=0 && c<9;
	}
	static boolean Empty(char[] b, int r, int c)
	{
		return In(r, c) && b[r*9+c]=='.';
	}
	static boolean Palace(int r, int c, boolean red)
	{
		// Red's palace is rows 7-9 and black's is rows 0-2, with columns 3-5 for both.
		return c>=3 && c<=5 && (red?r>=7:r<=2);
	}
	//走到空点或对方棋子
	static void Add(char[] b, List<Integer> list, int from, int r, int c, boolean red)
	{
		if (In(r, c) && (b[r*9+c]=='.' || IsRed(b[r*9+c])!=red))
			list.add(from*90+r*9+c);
	}
	/**
	 * One side's moves by the pieces' rules, before the general's safety is checked. A general
	 * facing the other on an open file may "take" it, which is how facing generals are refused.
	 */
	static List<Integer> Moves(char[] b, boolean red)
	{
		List<Integer> list=new ArrayList<Integer>();
		for (int i=0;i<90;i++)
		{
			char p=b[i];
			if (p=='.' || IsRed(p)!=red)
				continue;
			// f is the forward row step: -1 for red, which starts on rows 6-9, and +1 for black.
			int r=i/9, c=i%9, f=red?-1:1;
			char t=Character.toLowerCase(p);
			switch (t)
			{
			case 'k':
				for (int d=0;d<4;d++)
					if (Palace(r+DR[d], c+DC[d], red))
						Add(b, list, i, r+DR[d], c+DC[d], red);
				// Scans forward along the file to the first piece. If that piece is the other
				// general, the "capture" is listed, so Attacked treats facing generals as check.
				for (int y=r+f;y>=0 && y<10;y+=f)
					if (b[y*9+c]!='.')
					{
						if (Character.toLowerCase(b[y*9+c])=='k')
							list.add(i*90+y*9+c);
						break;
					}
				break;
			case 'a':
				for (int d=4;d<8;d++)
					if (Palace(r+DR[d], c+DC[d], red))
						Add(b, list, i, r+DR[d], c+DC[d], red);
				break;
			case 'b':	//象眼无子,不过河
				for (int d=4;d<8;d++)
					if (Empty(b, r+DR[d], c+DC[d]) && (r+2*DR[d]<5)!=red)
						Add(b, list, i, r+2*DR[d], c+2*DC[d], red);
				break;
			case 'n':	//马腿无子
				for (int d=0;d<4;d++)
					if (Empty(b, r+DR[d], c+DC[d]))
						for (int s=-1;s<=1;s+=2)
							Add(b, list, i, r+2*DR[d]+s*DC[d], c+2*DC[d]+s*DR[d], red);
				break;
			case 'r':
			case 'c':	//炮隔一子吃
				for (int d=0;d<4;d++)
				{
					// screen turns true at the cannon's first blocker. After that, the cannon may
					// land only on the next piece, and empty squares are no longer listed.
					boolean screen=false;
					for (int y=r+DR[d], x=c+DC[d];In(y, x);y+=DR[d], x+=DC[d])
					{
						if (b[y*9+x]=='.')
						{
							if (!screen)
								list.add(i*90+y*9+x);
							continue;
						}
						// A rook stops at its first blocker, and a cannon at the first piece past
						// its screen; either captures only an enemy piece.
						if (t=='r' || screen)
						{
							Add(b, list, i, y, x, red);
							break;
						}
						screen=true;
					}
				}
				break;
			case 'p':	//过河后可横走
				Add(b, list, i, r+f, c, red);
				// A pawn has crossed the river when red is above row 5 or black is at row 5 or
				// below. No backward step is ever added.
				if ((r<5)==red)
				{
					Add(b, list, i, r, c-1, red);
					Add(b, list, i, r, c+1, red);
				}
				break;
			}
		}
		return list;
	}
	static char Do(char[] b, int m)
	{
		// Moves the piece from m/90 to m%90 and returns what stood there, '.' if empty; Undo needs
		// that char to restore the board.
		char cap=b[m%90];
		b[m%90]=b[m/90];
		b[m/90]='.';
		return cap;
	}
	static void Undo(char[] b, int m, char cap)
	{
		b[m/90]=b[m%90];
		b[m%90]=cap;
	}
	//red方的将帅是否被将军
	static boolean Attacked(char[] b, boolean red)
	{
		// Uses pseudo-legal enemy moves, so a pinned enemy piece still gives check, and so do
		// facing generals.
		for (int m : Moves(b, !red))
			if (b[m%90]==(red?'K':'k'))
				return true;
		return false;
	}
	//走后不被将军的走法
	public static List<Integer> Legal(char[] b, boolean red)
	{
		List<Integer> list=new ArrayList<Integer>();
		// Each candidate is played on b and taken back, so b ends unchanged.
		for (int m : Moves(b, red))
		{
			char cap=Do(b, m);
			if (!Attacked(b, red))
				list.add(m);
			Undo(b, m, cap);
		}
		return list;
	}
	static int Eval(char[] b, boolean red)
	{
		// The score is from the given side's view: its pieces add, the other side's subtract. For
		// example, the start is 0, and a rook up is +90.
		int v=0;
		for (char p : b)
			if (p!='.')
				v+=(IsRed(p)==red?1:-1)*VALUE[TYPES.indexOf(Character.toLowerCase(p))];
		return v;
	}
	//alpha-beta, 只算子力; 无路可走为负, 越早越重
	static int Search(char[] b, boolean red, int depth, int alpha, int beta)
	{
		// Negamax: scores are from the side to move, so the parent negates the child's score and
		// passes the negated, swapped window.
		if (depth==0)
			return Eval(b, red);
		List<Integer> moves=Legal(b, red);
		if (moves.isEmpty())
			return -100000-depth;
		for (int m : moves)
		{
			char cap=Do(b, m);
			int v=-Search(b, !red, depth-1, -beta, -alpha);
			Undo(b, m, cap);
			if (v>alpha)
				alpha=v;
			// Beta cut-off: the opponent already has a better line elsewhere, so the remaining
			// moves cannot change the result.
			if (alpha>=beta)
				break;
		}
		return alpha;
	}
	public static int Best(char[] b, boolean red, int depth)
	{
		// alpha is the best score so far. Each child is searched with its upper bound at -alpha,
		// so it only has to show whether it beats the current best.
		int best=-1, alpha=-1000000;
		for (int m : Legal(b, red))
		{
			char cap=Do(b, m);
			int v=-Search(b, !red, depth-1, -1000000, -alpha);
			Undo(b, m, cap);
			// best<0 accepts the first move at any score, and ties keep the earlier move. The
			// result is -1 only when there is no legal move, which Click avoids by checking over
			// first.
			if (best<0 || v>alpha)
			{
				alpha=v;
				best=m;
			}
		}
		return best;
	}

	private void Status()
	{
		// Having no legal move ends the game, in check or not, and the side to move loses.
		over=Legal(board, redTurn).isEmpty();
		if (over)
			msg=(redTurn?"Black":"Red")+" wins";
		else
			msg=(redTurn?"Red":"Black")+" to move"+(Attacked(board, redTurn)?", check!":"");
	}
	private void Move(int m)
	{
		Do(board, m);
		selected=-1;
		redTurn=!redTurn;
		if (Config.HaveSound)
		{
			// Created on the first sounded move and then reused.
			if (tone==null)
				tone=new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
			tone.startTone(ToneGenerator.TONE_PROP_BEEP, 100);
		}
		Status();
	}
	//选子或走子; 电脑随即应着
	private void Click(int i)
	{
		if (over)
			return;
		// Tapping one's own piece always (re)selects it. A tap on an illegal target leaves the
		// selection as it was.
		if (board[i]!='.' && IsRed(board[i])==redTurn)
			selected=i;
		else if (selected>=0 && Legal(board, redTurn).contains(selected*90+i))
		{
			Move(selected*90+i);
			if (model!=4)
			{
				if (!over)
					Move(Best(board, false, Config.LV));
				// Outside puzzles, the position is saved after the reply, or an empty string once
				// the game is over. In puzzles, only a red win (black to move and unable to) saves
				// the next index, with 2 wrapping to 0.
				if (listener!=null && model!=3)
					listener.SaveJM(over?"":new String(board));
				else if (listener!=null && over && !redTurn)
					listener.SaveCanJu((Config.CanJu%CANJU.length+1)%CANJU.length);
			}
		}
		invalidate();
	}
	private void Control(int i)
	{
		if (listener==null)
			return;
		switch (i)
		{
			// Sound and level change only through the listener; invalidate then redraws the
			// labels.
			case 0:listener.HanderMsg(5);break;
			case 1:listener.ChangeMusic(!Config.HaveSound);break;
			// Cycles the level 1, 2, 3, 1.
			case 2:listener.SaveLV(Config.LV%3+1);break;
			case 3:listener.HanderMsg(6);break;
		}
		invalidate();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction()==MotionEvent.ACTION_DOWN)
		{
			// Converts to the 320-wide design. Rounding picks the nearest grid point: for example,
			// y 346 gives row 9, while y 347 or more gives row 10, which In rejects.
			float x=event.getX()/zoom, y=event.getY()/zoom;
			int r=Math.round((y-24)/34), c=Math.round((x-24)/34);
			// The control bar is four cells 80 wide, so x 200 gives cell 2, Level.
			if (y>=390 && y<430 && x<320)
				Control((int) (x/80));
			else if (In(r, c))
				Click(r*9+c);
		}
		// Consumes every event so Android keeps delivering the rest of the gesture; only
		// ACTION_DOWN acts.
		return true;
	}
	private float X(int c)
	{
		return (24+c*34)*zoom;
	}
	private float Y(int r)
	{
		return (24+r*34)*zoom;
	}
	private void Line(Canvas canvas, int c1, int r1, int c2, int r2)
	{
		canvas.drawLine(X(c1), Y(r1), X(c2), Y(r2), paint);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFE8C27A);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(zoom);
		paint.setColor(getResources().getColor(R.color.color2));
		// Files break at the river between rows 4 and 5, except the two outer files.
		for (int i=0;i<10;i++)
			Line(canvas, 0, i, 8, i);
		for (int i=0;i<9;i++)
		{
			Line(canvas, i, 0, i, 4);
			Line(canvas, i, 5, i, 9);
		}
		Line(canvas, 0, 4, 0, 5);
		Line(canvas, 8, 4, 8, 5);
		// r takes 0 and 7, the top rows of the two palaces.
		for (int r=0;r<10;r+=7)	//九宫
		{
			Line(canvas, 3, r, 5, r+2);
			Line(canvas, 5, r, 3, r+2);
		}
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(20*zoom);
		for (int i=0;i<90;i++)
		{
			char p=board[i];
			if (p=='.')
				continue;
			float x=X(i%9), y=Y(i/9);
			int t=TYPES.indexOf(Character.toLowerCase(p));
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(i==selected?0xFF80E080:0xFFFFF0D0);
			canvas.drawCircle(x, y, 15*zoom, paint);
			paint.setColor(getResources().getColor(IsRed(p)?R.color.color1:R.color.color2));
			canvas.drawText((IsRed(p)?RED:BLACK).substring(t, t+1), x, y+7*zoom, paint);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(x, y, 15*zoom, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(getResources().getColor(R.color.colorMsg));
		canvas.drawText(msg, 160*zoom, 370*zoom, paint);
		paint.setTextSize(15*zoom);
		for (int i=0;i<4;i++)
		{
			// Sound and Level show the current Config value, for example "Level 2".
			String label=CONTROLS[i]+(i==1?(Config.HaveSound?" on":" off"):i==2?" "+Config.LV:"");
			paint.setColor(getResources().getColor(R.color.color2));
			canvas.drawRect((i*80+4)*zoom, 392*zoom, (i*80+76)*zoom, 428*zoom, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(label, (i*80+40)*zoom, 417*zoom, paint);
		}
	}
}
