/*
 * A mutable, pooled node of a view-tree snapshot holding geometry, visibility flags, text
 * attributes and child nodes. obtain takes a node from a shared static ObjectPool and resets it;
 * recycle returns a node and its whole subtree to that pool. updateHash folds layout and text
 * fields into a single hash. hasLayoutChanged compares that hash, the class name and the depth to
 * detect changes between two snapshots. toString renders the subtree as an indented text tree, and
 * the JSON methods delegate to ViewLightJson.
 */
package com.solraren.android.sdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ViewNode {

    /**
     * obtain and recycle are the only members shown here that use this shared pool.
     */
    public static ObjectPool<ViewNode> pool = new ObjectPool<>();
    public static final ObjectPool.Factory<ViewNode> factory = new ObjectPool.Factory<ViewNode>() {
        @Override public ViewNode create() {
            return new ViewNode();
        }
    };

    public int nodeId;
    public int width;
    public int height;
    public int posX;
    public int posY;
    public boolean hidden;
    public int depth;
    public float alpha;
    public String label;
    public CharSequence hint;
    public CharSequence title;
    public CharSequence description;
    public String tag;
    // -1 when no index has been set
    public int index = -1;
    public String className;
    public boolean visible;
    public boolean enabled = true;
    public byte[] data;
    public final List<ViewNode> children = new ArrayList<>();
    public long hash;
    public int priority;
    public boolean clickable = true;

    /**
     * Setters do not refresh the hash, so call this after the fields are set. nodeId, hidden,
     * depth, label, index, className, data, priority and children are left out, so a change to any
     * of these alone keeps the hash. For example, width 10 and height 20 give 10, then 10*31+20 =
     * 330, and so on.
     */
    public void updateHash() {
        hash = width;
        hash = hash * 31 + height;
        hash = hash * 31 + posX;
        hash = hash * 31 + posY;
        hash = hash * 31 + (visible ? 1 : 0);
        hash = hash * 31 + Float.floatToIntBits(alpha);
        hash = hash * 31 + (enabled ? 1 : 0);
        hash = hash * 31 + (clickable ? 1 : 0);
        // A null text field still multiplies by 31, so null and a value whose hashCode is 0
        // contribute the same.
        hash = (hint != null) ? hash * 31 + hint.hashCode() : hash * 31;
        hash = (tag != null) ? hash * 31 + tag.hashCode() : hash * 31;
        hash = (title != null) ? hash * 31 + title.hashCode() : hash * 31;
        hash = (description != null) ? hash * 31 + description.hashCode() : hash * 31;
    }

    //Don't call any setter after you recycle the values
    public static void recycle(ViewNode current) {
        // Children are released depth-first before their parent. The children list itself is not
        // cleared here; reset clears it when the node is obtained again.
        for(ViewNode node : current.getChildren()) {
            recycle(node);
        }
        pool.release(current);
    }

    /**
     * Only nodeId is compared, and both arguments must be non-null.
     */
    public static boolean hasIdChanged(ViewNode oldValue, ViewNode newerValue) {
        return oldValue.getNodeId() != newerValue.getNodeId();
    }

    /**
     * Reports a change when the hash, the class name (compared null-safely by TextUtils.equals) or
     * the depth differs; the hash part is only meaningful if updateHash has been called on both
     * nodes.
     */
    public static boolean hasLayoutChanged(ViewNode oldValue, ViewNode newValue) {
        return !( oldValue.getHash() == newValue.getHash()
                && TextUtils.equals( oldValue.getClassName() , newValue.getClassName())
                && oldValue.getDepth() == newValue.getDepth()
        );
    }

    /**
     * reset runs on every acquired node, whether newly created or reused, so no state from a
     * previous use remains.
     */
    public static ViewNode obtain() {
        ViewNode node = pool.acquire(factory);
        node.reset();
        return node;
    }

    public List<ViewNode> getChildren() {
        return children;
    }

    /**
     * prefix starts this node's line, and childrenPrefix is carried down to descendants. The last
     * child's subtree is indented with spaces instead of a vertical bar, so the bar stops at the
     * last sibling. For example, a root with two leaf children prints "id=1 ...", then "├── id=2
     * ..." and "├── id=3 ...".
     */
    public static void appendTree(StringBuilder buffer, ViewNode node, String prefix, String childrenPrefix) {
        buffer.append(prefix).append("id=").append(node.getNodeId()).append(" pos=").append(node.getPosX())
                .append(',').append(node.getPosY()).append(';').append(node.getWidth())
                .append(',').append(node.getHeight()).append('\n');

        final List<ViewNode> children = node.getChildren();
        for (int i = 0; i < children.size(); ++i) {
            final boolean last = i == node.getChildren().size() - 1;
            final ViewNode child = children.get(i);
            appendTree(buffer, child, childrenPrefix + "├── ",  new StringBuilder(childrenPrefix)
                    .append(last ? "    " : "│   ").toString());
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public String getClassName() {
        return className;
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    public long getHash() {
        return hash;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDepth() {
        return depth;
    }

    public float getAlpha() {
        return alpha;
    }

    public String getLabel() {
        return label;
    }

    public CharSequence getHint() {
        return hint;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setData(byte[] value) {
        this.data = value;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setDescription(CharSequence description) {
        this.description = description;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * label is reset to an empty string, not null, while enabled and clickable return to true to
     * match their field initialisers.
     */
    public void reset() {
        nodeId = 0;
        width = 0;
        height = 0;
        posX = 0;
        posY = 0;
        hidden = false;
        depth = 0;
        alpha = 0.0f;
        visible = false;
        enabled = true;
        className = null;
        data = null;
        label = "";
        hint = null;
        title = null;
        description = null;
        tag = null;
        index = -1;
        priority = 0;
        hash = 0;
        // The list is only cleared; the children themselves are not returned to the pool here.
        children.clear();
        clickable = true;
    }

    @Override
    public String toString() {
        // 300 is only the initial capacity, and the builder grows for larger trees.
        StringBuilder sb = new StringBuilder(300);
        appendTree(sb, this, "", "");
        return sb.toString();
    }

    public JSONObject toJson() {
        return ViewLightJson.styleJson(this);
    }

    public JSONObject toJsonCompact() {
        return ViewLightJson.toJson(this);
    }

    public void addChild(ViewNode child) {
        children.add(child);
    }
}
