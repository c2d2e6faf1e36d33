package ncyc.ui;

import ncyc.game.GameState;

/**
 * Cursor on the board.
 * 
 */
public final class TextCursor {
  /**
   * Activity status.
   * 1 - active
   * other - non active
   */
  public int active;
  /**
   * Board index of current position.
   */
  private int position;
  
  /**
   * Initializes cursor.
   */
  public TextCursor() {
    // The cursor starts hidden at index 1. Board indices are row * 8 + column.
    this.active = 0;
    this.position = 1;
  }
  
  /**
   * Draws cursor if it is active.
   */
  public final void draw() {
    if (this.active == 1) {
      int[] positionPixels;
      // Blocked cells are never framed, even when the cursor sits on one.
      if (!GameState.board.isBlocked(this.position)) {
        positionPixels = GameState.pointerHandler.cellOrigin(this.position);
        GameState.drawFramedRect(positionPixels[0], positionPixels[1], 27, 27, 2, 16518290);
      }
    }      
  }
  
  /**
   * Sets cursor position. Doesn't perform any checks.
   * 
   * @param aPosition board index of position
   */
  public final void setPosition(final int aPosition) {
    this.position = aPosition;
  }
  
  /**
   * Sets cursor position. Perform check if it is valid. In case when position
   * isn't valid, it is set to 0.
   * 
   * @param aPosition board index of position
   */
  public final void setPositionChecked(final int aPosition) {
    if (!GameState.board.isBlocked(aPosition)) {
      setPosition(aPosition);
    } else {
      // A blocked target moves the cursor to index 0, not to its previous cell.
      this.position = 0;
    }
  }
  
  /**
   * Returns cursor position.
   * 
   * @return cursor position
   */
  public final int getPosition() {
    return this.position;
  }
  
  /**
   * Moves cursor in one of four directions, wrapping around at the edges.
   * Moving onto a blocked cell with direction 1 or 4 resets the cursor to
   * the start of its row or column.
   * 
   * @param aDirection 1 and 2 move along the row, 4 and 3 along the column
   */
  public final void move(final int aDirection) {
    int rowStart;
    if (aDirection == 1) {
      // For example, 13 is in row 1, whose cells are 8 to 15.
      final int rowIndex = this.position / 8;
      rowStart = rowIndex << 3;
      ++this.position;
      // The blocked test runs before the wrap, so it checks the cell just past the row end, which
      // lies in the next row. Direction 1 wraps at a fixed 8 columns, while direction 2 uses
      // GameState.columnCount.
      if (GameState.board.isBlocked(this.position)) {
        this.position = rowIndex << 3;
        return;
      }
      if (this.position > rowStart + 7) {
        this.position = rowIndex << 3;
      }
    } else if (aDirection == 2) {
      final int rowIndex = this.position / 8;
      rowStart = rowIndex << 3;
      --this.position;
      if (this.position < rowStart) {
        // From 8, moving left gives 7, which is below 8, so the cursor goes to 8 + columnCount -
        // 1.
        this.position = rowStart + GameState.columnCount - 1;
      }      
    } else if (aDirection == 4) {
      rowStart = this.position % 8;
      // 56 is the first cell of row 7, so rowEnd is this column in row 7. For example, 61 + 8 = 69
      // is past it and wraps to 5.
      final int rowEnd = rowStart + 56;
      this.position += 8;
      if (GameState.board.isBlocked(this.position)) {
        this.position = rowStart;
        return;
      }
      if (this.position > rowEnd) {
        this.position = rowStart;
      }
    } else {
      if (aDirection != 3) {
        return;
      }      
      rowStart = this.position % 8;
      this.position -= 8;
      if (this.position < rowStart) {
        // From 5, moving up gives -3, so the cursor goes to this column in the last row, based on
        // GameState.rowCount.
        this.position = 8 * (GameState.rowCount - 1) + rowStart;
      }
    }
  }
}
