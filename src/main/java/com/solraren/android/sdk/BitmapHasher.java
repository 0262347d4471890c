/*
 * Turns each collected view node's bitmap into a small color sample and records on the node a
 * packed color, a cleared state, or a cache key with a Base64 PNG label. processNodes walks the
 * nodes from last to first and hands each to processBitmap, which picks one path by region count,
 * clickability and children. Every encoding path ends in encodeIfNew, which skips PNG work when
 * hashCache already holds the key. The byte and Base64 streams are shared by all encodeBitmap
 * calls, so calls must not overlap.
 */
package com.solraren.android.sdk;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.ListIterator;

public class BitmapHasher {

    private static final int THUMBNAIL_COMPRESSION_FACTOR = 4;
    private static final int THUMBNAIL_SIZE = 8;
    /**
     * Equals 8 / 4 = 2; processColorFill asks the pool for 2, and encodeNode asks for 2 or 4.
     */
    private static final int COMPRESSED_SIZE = THUMBNAIL_SIZE / THUMBNAIL_COMPRESSION_FACTOR;

    public final NodeCollector nodeCollector = new NodeCollector();
    public final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    /**
     * Writes unwrapped Base64 text into byteStream; encodeBitmap closes it to flush the trailing
     * characters.
     */
    public final Base64OutputStream base64Stream = new Base64OutputStream(byteStream, Base64.NO_WRAP);
    public final BitmapPool2 bitmapPool;
    public final HashKeyBuilder hashKeyBuilder;
    public final HashCache hashCache;
    public final CanvasBitmap colorFiller;
    public final PixelSnapshot.Factory colorInfoFactory;
    public final ColorAverager defaultStyle;

    public static Logger log = new Logger("BitmapPerceptualHashGenerator");

    public BitmapHasher() {
        this(new BitmapPool2(),
                new HashKeyBuilder(),
                new HashCache(),
                new CanvasBitmap(1, 1),
                new PixelSnapshot.Factory(),
                new ColorAverager());
    }

    public BitmapHasher(BitmapPool2 bitmapPool, HashKeyBuilder hashKeyBuilder, HashCache hashCache, CanvasBitmap colorFiller, PixelSnapshot.Factory colorInfoFactory, ColorAverager defaultStyle) {
        this.bitmapPool = bitmapPool;
        this.hashKeyBuilder = hashKeyBuilder;
        this.hashCache = hashCache;
        this.colorFiller = colorFiller;
        this.colorInfoFactory = colorInfoFactory;
        this.defaultStyle = defaultStyle;
    }

    @SuppressWarnings("deprecation")
    public final String encodeBitmap(Bitmap thumbnail) {
        // PNG is lossless, so quality 0 does not degrade the image.
        thumbnail.compress(Bitmap.CompressFormat.PNG, 0, base64Stream);
        String hash;
        try {
            // Closing flushes the final Base64 characters; reading byteStream before this could
            // cut the text short.
            base64Stream.close();
            hash = byteStream.toString("US-ASCII");
        } catch (IOException e) {
            log.error("Cannot encode bitmap", e);
            hash = "";
        }
        // Reset on both success and failure so the next call starts from an empty buffer.
        byteStream.reset();
        return hash;
    }

    public void clearCache() {
        hashCache.clear();
    }

    /**
     * Process to {@link ViewTree} update registered bitmaps.
     *
     * @param source  helps to get thumbnail of view
     */
    public void processNodes(ViewNode nodeRoot, ViewTree.BitmapSource source, RenderContext context) {
        List<ViewNode> nodes = nodeCollector.collect(nodeRoot);

        // Iterate from the last node back to the first
        ListIterator<ViewNode> iterator = nodes.listIterator(nodes.size());

        while (iterator.hasPrevious()) {
            ViewNode node = iterator.previous();

            Bitmap bitmap = source.bitmapOf(node);
            // Caps each side at 8 pixels without enlarging: a 100 by 5 bitmap gives 8 by 5.
            int thumbWidth = Math.min(THUMBNAIL_SIZE, bitmap.getWidth());
            int thumbHeight = Math.min(THUMBNAIL_SIZE, bitmap.getHeight());
            bitmapPool.reuse(bitmap, thumbWidth, thumbHeight);

            PixelSnapshot colorInfo = colorInfoFactory.fromBitmap(bitmapPool.getScaledBitmap(), defaultStyle);

            processBitmap(context, node, bitmap, colorInfo);
        }
    }

    /**
     * Checks run in order, so a single-region node is stored as a color even when it is clickable
     * or childless; only multi-region containers that are not clickable reach processColor.
     */
    public final void processBitmap(RenderContext context, ViewNode node, Bitmap bitmap, PixelSnapshot colorInfo) {
        if (colorInfo.getRegionCount() == 1) {
            // A single region: store its color instead of a bitmap
            setNodeColor(node, colorInfo);
        } else if (node.isClickable()) {
            encodeNode(node, context, colorInfo);
        } else if (node.getChildren().isEmpty()) {
            renderBitmapNode(node, bitmap, context, colorInfo);
        } else {
            processColor(node, context, colorInfo);
        }
    }

    public final void clearNode(ViewNode node) {
        resetNode(node, 0);
    }

    public final void resetNode(ViewNode node, int depth) {
        node.setDepth(depth);
        node.setClassName(null);
        node.setData((byte[]) null);
    }

    public final void renderBitmapNode(ViewNode node, Bitmap bitmap, RenderContext context, PixelSnapshot styleInfo) {
        encodeIfNew(node, bitmap, context, styleInfo);
    }

    public final void processColor(ViewNode node, RenderContext context, PixelSnapshot colorInfo) {
        int brightness = colorInfo.getBrightness();
        if (isTransparent(brightness)) {
            // Transparent color: clear the node
            clearNode(node);
        } else {
            processColorFill(node, context, colorInfo, brightness);
        }
    }

    public final void processColorFill(ViewNode node, RenderContext context, PixelSnapshot colorInfo, int brightness) {
        final Bitmap tmpBitmap = bitmapPool.acquire(COMPRESSED_SIZE);
        // Sets the top byte to 0xff and keeps the rest, e.g. 0x00336699 becomes 0xff336699, before
        // drawing with it.
        colorFiller.drawBitmapWithColor(tmpBitmap, tmpBitmap.getWidth(), tmpBitmap.getHeight(), ((0xff << 8) << 16) | brightness);
        Bitmap bitmapForEncoding = colorFiller.getBitmap();

        encodeIfNew(node, bitmapForEncoding, context, colorInfo);
    }

    public final void setNodeColor(ViewNode node, PixelSnapshot colorInfo) {
        int brightness = colorInfo.getBrightness();
        // Puts a 0xff top byte over the value and stores it as the depth, e.g. 0x00112233 gives
        // 0xff112233, which is a negative int.
        int depth = (0xff << 8 * 3) | brightness;

        resetNode(node, depth);
    }

    public final boolean isTransparent(int mergedColor) {
        // Unsigned shift keeps only the top byte: 0x00ffffff counts as transparent, 0x01000000
        // does not.
        return (mergedColor >>> 8 * 3) == 0;
    }

    public final void encodeIfNew(ViewNode node, Bitmap bitmap, RenderContext context, PixelSnapshot styleInfo) {
        String key = hashKeyBuilder.build(styleInfo, bitmap);

        ViewHint hint = node.getHint();
        if (hint != null) {
            // Appends the hint's hash code in hex, e.g. 255 adds "ff", so equal inputs under
            // different hints get different keys.
            key += Integer.toHexString(hint.hashCode());
        }

        node.setClassName(key);
        // A repeated key clears data and skips PNG encoding; after clearCache the next occurrence
        // is encoded again.
        if (hashCache.contains(key)) {// Already sync
            node.setData((byte[]) null);
        } else {
            node.setLabel(encodeBitmap(bitmap));
            hashCache.put(key);
        }
    }

    public final void encodeNode(ViewNode node, RenderContext context, PixelSnapshot colorInfo) {
        // Nodes without a hint get a larger bitmap
        int reduceBy = node.getHint() == null ? COMPRESSED_SIZE * 2 : COMPRESSED_SIZE;
        Bitmap tmpBitmap = bitmapPool.acquire(reduceBy);

        encodeIfNew(node, tmpBitmap, context, colorInfo);
    }
}
