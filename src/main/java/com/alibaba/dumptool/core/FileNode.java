/*
 * Node of an in-memory file tree built by FileTree, holding the File, its parent, its child list
 * and a 1-based position among siblings. The position becomes a dotted indexPath used as lookup
 * key and printed label. The parent must be set before setIndex, because setIndex builds the path
 * from the parent chain at that moment.
 */
package com.alibaba.dumptool.core;

import android.text.TextUtils;

import java.io.File;
import java.util.List;

public class FileNode {

    private FileNode parent;

    private File file;

    private String absolutePath;

    /**
     * Null for plain files and empty or unreadable directories.
     */
    private List children;

    private boolean directory;

    private int index;

    /**
     * Recomputed only by setIndex, so a later parent change leaves it unchanged.
     */
    private String indexPath;

    public FileNode() {}

    public FileNode(File file) {
        this.file = file;
        this.absolutePath = file.getAbsolutePath();
    }

    private void updateIndexPath() {
        StringBuilder path = new StringBuilder();
        path.append(String.valueOf(index), 0, String.valueOf(index).length());
        FileNode currentNode = this;
        while (currentNode.getParent() != null) {
            currentNode = currentNode.getParent();
            // The root's index is left out: an ancestor is prepended only if it has a parent, so a
            // root child with index 2 gets "2" and its third child "2.3".
            if (currentNode.getParent() != null)
                path.insert(0, currentNode.getIndex() + ".");
        }
        indexPath = path.toString();
    }

    public String getFileName() {
        // Also covers the no-argument constructor, where absolutePath is null.
        if (TextUtils.isEmpty(absolutePath)) {
            return "";
        } else if (absolutePath.endsWith("/")){
            // A path ending in "/" yields an empty name here.
            return absolutePath.substring(absolutePath.lastIndexOf("/") + 1, absolutePath.length());
        } else {
            return absolutePath.substring(absolutePath.lastIndexOf("/") + 1);
        }
    }

    public void setIndex(int index) {
        this.index = index;
        // 生成indexPath的逻辑由提供将index塞到了node以后要调用的
        updateIndexPath();
    }

    public void setParent(FileNode parent) {
        this.parent = parent;
    }

    public void setChildren(List children) {
        this.children = children;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public String getIndexPath() {
        return indexPath;
    }

    public int getIndex() {
        return index;
    }

    public FileNode getParent() {
        return parent;
    }

    public List getChildren() {
        return children;
    }

    public File getFile() {
        return file;
    }
}
