/*
 * Builds a FileNode tree from a file or directory on disk and prints it as an indented text
 * diagram. createTree clears the shared static fileIndex and refills it through buildChildren,
 * mapping each non-root node's dotted index path to its File. printFullTree prints the root and
 * everything below it; printTree prints children down to a given number of levels. Because
 * fileIndex is static, each createTree call replaces the previous index.
 */
package com.alibaba.dumptool.util;

import com.alibaba.dumptool.core.FileNode;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileTree {

    private static Map<String, File> fileIndex = new HashMap<String, File>();

    public static FileNode createTree(File rootFile) {
        fileIndex.clear();
        FileNode rootNode = new FileNode(rootFile);
        if (rootFile.isDirectory()) rootNode.setDirectory(true);
        rootNode.setParent(null);
        // Root index 1 gives the path "1"; the root itself is never put into fileIndex.
        rootNode.setIndex(1);
        buildChildren(rootNode);
        return rootNode;
    }

    public static Map<String, File> getFileIndex() {
        return fileIndex;
    }

    public static void printTree(FileNode root, int depth, PrintWriter writer) {
        if (depth <= 0) return;

        List children = root.getChildren();
        if (null != children) {
            // Depth counts levels: depth 1 prints only the direct children, depth 2 adds
            // grandchildren, and a depth of 0 recursion returns at once.
            depth = depth - 1;
            for (int i = 0; i < children.size(); i++) {
                FileNode child = (FileNode) children.get(i);
                printNode(child, writer, i == children.size() -1);
                if (child.getChildren() != null) {
                    printTree(child, depth, writer);
                }
            }
        }
    }

    public static void printFullTree(FileNode root, PrintWriter writer) {
        // printNode ignores lastNode for the root.
        printNode(root, writer, false);
        List children = root.getChildren();
        if (null != children) {
            for (int i = 0; i < children.size(); i++ ) {
                FileNode child = (FileNode) children.get(i);
                printNode(child, writer, i == children.size() - 1);
                if (child.getChildren() != null) {
                    // Integer.MAX_VALUE makes the depth limit effectively unlimited.
                    printTree(child, Integer.MAX_VALUE, writer);
                }
            }
        }
    }

    private static void printNode(FileNode node, PrintWriter writer, boolean lastNode) {
        String output;
        if (node.getParent() == null) {
            // 根节点
            writer.print(".");
            output = node.getFileName();
        } else {
            // Number of dots in the path: 0 for root children like "2", 1 for "2.3", each adding a
            // four-space column.
            int depth = node.getIndexPath().split("\\.").length - 1;

            writer.print(" │");
            boolean isLast = isParentLast(node);
            for (int i = 0; i < depth; i++) {
                writer.print("    ");
                String indent;
                if (i == depth -1) {
                    indent = lastNode ? "└" : "├";
                } else if ((isLast || lastNode) && (isLast || !lastNode || i != depth - 2)) {
                    indent = " ";
                } else {
                    indent = "│";
                }
                writer.print(indent);
            }
            writer.print("── ");
            output = node.getFileName() + "(" + node.getIndexPath() + ")";
        }
        writer.println(output);
    }

    private static boolean isParentLast(FileNode node) {
        FileNode parent = node.getParent();
        int parentIndex = parent.getIndex();

        // Indexes are 1-based positions, so the parent is last when its index equals its siblings'
        // count; false when the parent is the root.
        return parent.getParent() != null && parent.getParent().getChildren().size() == parentIndex;
    }

    private static void buildChildren(FileNode root) {
        File file = root.getFile();
        List childrenFileNodes = null;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null && children.length > 0) {
                childrenFileNodes = new ArrayList();
                for (int i = 0; i < children.length; i++) {
                    // 这里要先设置index，存储的时候存相应的indexPath作为key,注意这里index生成的规则
                    File current = children[i];
                    FileNode currentNode = new FileNode(current);
                    currentNode.setParent(root);
                    // The parent is set before setIndex so the path includes the parent chain; the
                    // index follows listFiles order, which Java does not guarantee.
                    currentNode.setIndex(i + 1);

                    // Keyed by the dotted path, such as "2.3", which callers can pass back to find
                    // the File.
                    fileIndex.put(currentNode.getIndexPath(), currentNode.getFile());

                    childrenFileNodes.add(currentNode);
                    if (current.isDirectory()) {
                        currentNode.setDirectory(true);
                        buildChildren(currentNode);
                    }
                }
            }
        }
        // Left null, not empty, when there are no listed children; the printers test for null.
        root.setChildren(childrenFileNodes);
    }
}
