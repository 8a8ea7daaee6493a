/*
 * Quantizes RGB colors onto a cube with 2^depth cells per side and keeps one palette index per
 * cell. fillPalette writes those indexes from per-cell squared distances to each palette color.
 * colorIndex then reads a color's index back using shifts alone. Before fillPalette runs, every
 * cell holds 0.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

class ColorLookupTable {
    private int cellCount;
    private int depth;
    private byte[] indexMap;
    private int shift;
    private int side;

    public ColorLookupTable() {
        this(5);
    }

    public ColorLookupTable(int depth) {
        this.depth = depth;
        this.shift = 8 - this.depth;
        this.side = 1 << this.depth;
        this.cellCount = (this.side * this.side) * this.side;
        this.indexMap = new byte[this.cellCount];
    }

    // Maps every cell of the RGB grid to the nearest of the first colorCount palette colors,
    // updating squared distances incrementally.
    public void fillPalette(int colorCount, int[] palette) {
        int shift = this.shift;
        int step = 1 << shift;
        int stepSquared = 1 << (shift + shift);
        // Moving one cell along an axis changes the squared distance by 2*step*(x - c) + step²,
        // and that change grows by increment = 2*step² per cell.
        int increment = stepSquared + stepSquared;
        int index = this.cellCount;
        int[] bestDistances = new int[index];
        while (--index >= 0) {
            bestDistances[index] = Integer.MAX_VALUE;
        }
        for (int paletteIndex = 0; paletteIndex < colorCount; paletteIndex++) {
            int red = (palette[paletteIndex] >> 16) & 255;
            int green = (palette[paletteIndex] >> 8) & 255;
            int blue = palette[paletteIndex] & 255;
            int half = step >> 1;
            int redDiff = half - red;
            int greenDiff = half - green;
            int blueDiff = half - blue;
            int distance = (redDiff * redDiff) + (greenDiff * greenDiff) + (blueDiff * blueDiff);
            // For step 8 and red 0, red's share of distance starts at 4² = 16 and redIncrement at
            // 128, so the next red cell gives 144 = 12².
            int redIncrement = increment - (red << (this.shift + 1));
            int greenIncrement = increment - (green << (this.shift + 1));
            int blueIncrement = increment - (blue << (this.shift + 1));
            int cell = 0;
            for (int r = 0; r < this.side; r++) {
                int rowDistance = distance;
                for (int g = 0; g < this.side; g++) {
                    int cellDistance = rowDistance;
                    for (int b = 0; b < this.side; b++) {
                        // Strict less-than keeps the earlier palette index on ties.
                        if (cellDistance < bestDistances[cell]) {
                            bestDistances[cell] = cellDistance;
                            this.indexMap[cell] = (byte) paletteIndex;
                        }
                        cellDistance += blueIncrement;
                        blueIncrement += increment;
                        cell++;
                    }
                    rowDistance += greenIncrement;
                    greenIncrement += increment;
                }
                distance += redIncrement;
                redIncrement += increment;
            }
        }
    }

    public int colorIndex(int red, int green, int blue) {
        // The cell index is r<<(2*depth) | g<<depth | b after shifting, which matches
        // fillPalette's loop order. With depth 5, (200, 100, 50) gives 25<<10 | 12<<5 | 6 = 25990,
        // and & 255 returns the stored byte unsigned.
        return this.indexMap[((red >> this.shift) << (this.depth * 2)) | ((green >> this.shift) << this.depth) | (blue >> this.shift)] & 255;
    }
}
