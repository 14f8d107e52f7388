/*
 * Holds the game's on-screen strings in one array, indexed by the numbers in the trailing
 * comments. Entries 19 to 34 are the help text, one short line each, and the key names in 35 to 38
 * pair with the actions in 39 to 42.
 */
import iScreen.TextBase;

class Texts extends TextBase {
	/**
	 * Callers look entries up by position, so inserting or removing one shifts every later index.
	 */
	public static final String[] texts = {
		"結束", /* 0 */
		"返回", /* 1 */
		"選單", /* 2 */
		"次頁", /* 3 */
		"閃電球", /* 4 */
		" ", /* 5 */
		" 空白長度 ", /* 6 */
		"開始", /* 7 */
		"遊戲說明", /* 8 */
		"最高分", /* 9 */
		"最高地點", /* 10 */
		"全破", /* 11 */
		"<選擇關卡>", /* 12 */
		"快一點!!", /* 13 */
		"是", /* 14 */
		"否", /* 15 */
		"<遊戲說明>", /* 16 */
		"聲音 關", /* 17 */
		"聲音 開", /* 18 */
		"請操作掉下來的", /* 19 */
		"方塊，將下方固", /* 20 */
		"定的方塊消除掉", /* 21 */
		"。", /* 22 */
		"將阻礙氣球上升", /* 23 */
		"的方塊消除，讓", /* 24 */
		"氣球順利升到最", /* 25 */
		"頂端就算過關。", /* 26 */
		"當刻度滿格時，", /* 27 */
		"可以使用閃電球", /* 28 */
		"將附近的方塊消", /* 29 */
		"除。", /* 30 */
		"請注意方塊不要", /* 31 */
		"越堆越高，不要", /* 32 */
		"讓方塊到達目前", /* 33 */
		"遊戲的最上層。", /* 34 */
		"@ 左右鍵", /* 35 */
		"@ 下鍵", /* 36 */
		"@ 決定鍵", /* 37 */
		"右功能鍵", /* 38 */
		"移動", /* 39 */
		"速度加快", /* 40 */
		"旋轉", /* 41 */
		"閃電球" /* 42 */
		};
}
