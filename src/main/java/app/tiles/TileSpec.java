/*
 * Holds a fixed table of tile specifications, each with an index, an outer and an inner width and
 * height, and a Pattern made of a base value plus one or two Steps. The constructor folds the
 * pattern into total once, so total always reflects the pattern passed at construction.
 * TILES[k].index equals k + 1 for each entry, and toString prints that index.
 */
package app.tiles;

public final class TileSpec {

  // Square sizes first, then the rectangular ones.
  public static final TileSpec[] TILES = {
    new TileSpec(1, 10, 10, 8, 8,       new Pattern(5, new Step(1, 3))),
    new TileSpec(2, 12, 12, 10, 10,     new Pattern(7, new Step(1, 5))),
    new TileSpec(3, 14, 14, 12, 12,     new Pattern(10, new Step(1, 8))),
    new TileSpec(4, 16, 16, 14, 14,     new Pattern(12, new Step(1, 12))),
    new TileSpec(5, 18, 18, 16, 16,     new Pattern(14, new Step(1, 18))),
    new TileSpec(6, 20, 20, 18, 18,     new Pattern(18, new Step(1, 22))),
    new TileSpec(7, 22, 22, 20, 20,     new Pattern(20, new Step(1, 30))),
    new TileSpec(8, 24, 24, 22, 22,     new Pattern(24, new Step(1, 36))),
    new TileSpec(9, 26, 26, 24, 24,     new Pattern(28, new Step(1, 44))),
    new TileSpec(10, 32, 32, 14, 14,    new Pattern(36, new Step(1, 62))),
    new TileSpec(11, 36, 36, 16, 16,    new Pattern(42, new Step(1, 86))),
    new TileSpec(12, 40, 40, 18, 18,    new Pattern(48, new Step(1, 114))),
    new TileSpec(13, 44, 44, 20, 20,    new Pattern(56, new Step(1, 144))),
    new TileSpec(14, 48, 48, 22, 22,    new Pattern(68, new Step(1, 174))),
    new TileSpec(15, 52, 52, 24, 24,    new Pattern(42, new Step(2, 102))),
    new TileSpec(16, 64, 64, 14, 14,    new Pattern(56, new Step(2, 140))),
    new TileSpec(17, 72, 72, 16, 16,    new Pattern(36, new Step(4, 92))),
    new TileSpec(18, 80, 80, 18, 18,    new Pattern(48, new Step(4, 114))),
    new TileSpec(19, 88, 88, 20, 20,    new Pattern(56, new Step(4, 144))),
    new TileSpec(20, 96, 96, 22, 22,    new Pattern(68, new Step(4, 174))),
    new TileSpec(21, 104, 104, 24, 24,  new Pattern(56, new Step(6, 136))),
    new TileSpec(22, 120, 120, 18, 18,  new Pattern(68, new Step(6, 175))),
    new TileSpec(23, 132, 132, 20, 20,  new Pattern(62, new Step(8, 163))),
    new TileSpec(24, 144, 144, 22, 22,  new Pattern(new Step(8, 156), new Step(2, 155))),
    new TileSpec(25, 8, 18, 6, 16,      new Pattern(7, new Step(1, 5))),
    new TileSpec(26, 8, 32, 6, 14,      new Pattern(11, new Step(1, 10))),
    new TileSpec(27, 12, 26, 10, 24,    new Pattern(14, new Step(1, 16))),
    new TileSpec(28, 12, 36, 10, 16,    new Pattern(18, new Step(1, 22))),
    new TileSpec(29, 16, 36, 14, 16,    new Pattern(24, new Step(1, 32))),
    new TileSpec(30, 16, 48, 14, 22,    new Pattern(28, new Step(1, 49))),
  };

  public final int index;
  public final int width;
  public final int height;
  public final int innerWidth;
  public final int innerHeight;
  public final Pattern pattern;
  /**
   * Sum of (base + value) * repeat over all steps of the pattern.
   */
  public final int total;

  public TileSpec(int i, int w, int h, int iw, int ih, Pattern pattern) {
    this.index = i;
    this.width = w;
    this.height = h;
    this.innerWidth = iw;
    this.innerHeight = ih;
    this.pattern = pattern;

    // Example: entry 1 has base 5 and Step(1, 3), giving (5 + 3) * 1 = 8; entry 15 gives (42 +
    // 102) * 2 = 288.
    int colSum = 0;
    var base = pattern.base;
    // Entry 24 uses the two-step constructor, so its base is 62: (62 + 156) * 8 + (62 + 155) * 2 =
    // 1744 + 434 = 2178.
    for (Step m : pattern.steps) {
      colSum += (base + m.value) * m.repeat;
    }
    this.total = colSum;
  }

  @Override
  public final String toString() {
    return String.valueOf(index);
  }


  /**
   * A base value added to the value of each of its steps.
   */
  public static final class Pattern {
    public final int base;
    /**
     * Holds one or two steps, depending on the constructor used. The array is public, so replacing
     * a slot after a TileSpec is built leaves that spec's total unchanged.
     */
    public final Step[] steps;

    /**
     * @param base the base value.
     * @param s    the single step.
     */
    public Pattern(int base, Step s) {
      // The single-step form, used by every entry in TILES except entry 24.
      this.base = base;
      this.steps = new Step[]{s};
    }

    /**
     * Two steps with a base of 62.
     *
     * @param one the first step.
     * @param two the second step.
     */
    public Pattern(Step one, Step two) {
      this.base = 62;
      this.steps = new Step[]{one, two};
    }
  }

  /**
   * A repeat count and a value; TileSpec adds the pattern base to the value and multiplies the sum
   * by the repeat count.
   */
  public static final class Step {
    /**
     * How many times this step counts.
     */
    public final int repeat;

    /**
     * Added to the pattern's base for each repeat.
     */
    public final int value;

    public Step(int r, int v) {
      this.repeat = r;
      this.value = v;
    }
  }

}
