/*
 * Tests GameView's rules directly on boards built by pos, and its play through taps on a real
 * HomeActivity. ok asks whether from→to is among Legal's moves for the colour of the piece on
 * from. point taps a grid point at zoom 1.
 */
package com.TalteTra.ChineseChess.View;

import static com.TalteTra.ChineseChess.HomeActivityTest.*;
import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.TalteTra.ChineseChess.HomeActivity;
import com.TalteTra.ChineseChess.R;
import com.TalteTra.ChineseChess.Helper.Config;
import com.TalteTra.ChineseChess.Helper.DBHelper;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
	/** Pieces as "Xrc": piece letter, row, column. */
	static char[] pos(String pieces) {
		char[] b=new char[90];
		java.util.Arrays.fill(b, '.');
		for (String p : pieces.split(" "))
			b[(p.charAt(1)-'0')*9+p.charAt(2)-'0']=p.charAt(0);
		return b;
	}

	static boolean ok(String pieces, int from, int to) {
		char[] b=pos(pieces);
		return GameView.Legal(b, GameView.IsRed(b[from])).contains(from*90+to);
	}

	static GameView game(HomeActivity a, int item) {
		menu(a, item);
		return (GameView) a.findViewById(R.id.gv);
	}

	/** Taps a point of the board: row r, column c (zoom 1). */
	static void point(GameView g, int r, int c) {
		tap(g, 24+c*34, 24+r*34);
	}

	@Test
	public void openingMoveByTouchGetsTheComputersReply() {
		HomeActivity a=start();
		GameView g=game(a, 2);
		// Red's cannon moves from 70 to 67. The computer must reply, so black's half differs from
		// START and red is to move again.
		point(g, 7, 7);
		point(g, 7, 4);
		String jm=new String(g.board);
		assertEquals('C', jm.charAt(67));
		assertNotEquals(GameView.START.substring(0, 45), jm.substring(0, 45));
		assertTrue(g.redTurn);
		assertEquals(jm, Config.JM);
	}

	@Test
	public void forbiddenMoveIsRefusedAndSelectionStays() {
		GameView g=game(start(), 4);
		point(g, 9, 0);
		// (8,1) is not a rook move, so the board is unchanged and the rook stays selected for the
		// next tap.
		point(g, 8, 1);
		assertEquals(GameView.START, new String(g.board));
		point(g, 8, 0);
		assertEquals('R', g.board[72]);
	}

	@Test
	public void rules() {
		// The trailing space lets more pieces be appended. The generals stand on different files,
		// so they do not face each other.
		String kings="K93 k05 ";
		assertTrue(ok(kings, 84, 75));				//帅直走一步
		assertFalse(ok("K73 k05", 66, 57));			//不出九宫
		assertFalse(ok("K83 k05", 75, 67));			//不斜走
		assertTrue(ok(kings+"A94", 85, 77));		//仕斜走
		assertFalse(ok(kings+"A73", 66, 56));		//不出九宫
		assertTrue(ok(kings+"B92", 83, 67));		//相走田
		assertFalse(ok(kings+"B92 P83", 83, 67));	//塞象眼
		assertFalse(ok(kings+"B52", 47, 31));		//不过河
		assertTrue(ok(kings+"N91", 82, 65));		//马走日
		assertFalse(ok(kings+"N91 P81", 82, 65));	//蹩马腿
		assertTrue(ok(kings+"R90 r10", 81, 9));		//车吃
		assertFalse(ok(kings+"R90 r10", 81, 0));	//车不越子
		assertTrue(ok(kings+"C90 P50 r10", 81, 9));	//炮隔一子吃
		assertFalse(ok(kings+"C90 r10", 81, 9));	//无炮架不吃
		// A cannon cannot land on an empty square beyond its screen.
		assertFalse(ok(kings+"C90 P50 r10", 81, 36));
		assertFalse(ok(kings+"P60", 54, 55));		//未过河不横走
		assertTrue(ok(kings+"P40", 36, 37));		//过河可横走
		assertFalse(ok(kings+"P40", 36, 45));		//不后退
		// Going to (9,4) would leave the generals facing each other on an open file.
		assertFalse(ok("K93 k04 P50", 84, 85));		//将帅不照面
		// The red rook on (8,4) shields its general from the black rook on the same file; moving
		// it aside exposes check.
		assertFalse(ok("K94 k03 R84 r14", 76, 75));	//不可送将
	}

	@Test
	public void solvedPuzzleIsGameOverAndStoresTheNextOne() {
		HomeActivity a=start();
		GameView g=game(a, 3);
		// Puzzle 0's rook on (4,8) mates on (0,8). Black has no move, so no reply follows, and
		// index 1 is saved.
		point(g, 4, 8);
		point(g, 0, 8);
		assertTrue(g.over);
		assertEquals("Red wins", g.msg);
		assertEquals(1, Config.CanJu);
		// Taps after the end are ignored, so the rook stays on index 8.
		point(g, 0, 8);
		point(g, 0, 7);
		assertEquals('R', g.board[8]);
		Config.CanJu=0;
		// Reading the database back shows the index was stored, not only set in Config.
		new DBHelper(a).getConfig();
		assertEquals(1, Config.CanJu);
	}

	@Test
	public void continueRestoresTheStoredPosition() {
		// replace changes every match, so both red cannons move one file right.
		String jm=GameView.START.replace("C..", ".C.");
		new DBHelper(RuntimeEnvironment.getApplication()).saveJM(jm);
		// The board can now match only if the position comes back from storage.
		Config.JM="";
		assertEquals(jm, new String(game(start(), 1).board));
	}

	@Test
	public void backAndHomeReturnAndExitAsks() {
		HomeActivity a=start();
		game(a, 2);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(content(a) instanceof HomeView);
		// x 40 is the Home cell and x 280 the Exit cell.
		tap(game(a, 2), 40, 410);
		assertTrue(content(a) instanceof HomeView);
		tap(game(a, 2), 280, 410);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void twoPlayersMoveBothColours() {
		GameView g=game(start(), 4);
		point(g, 6, 0);
		point(g, 5, 0);
		assertFalse(g.redTurn);
		point(g, 3, 0);
		point(g, 4, 0);
		// Red's pawn on file 0 has reached row 5 and black's row 4.
		assertEquals(".pP.", ""+g.board[27]+g.board[36]+g.board[45]+g.board[54]);
	}
}
