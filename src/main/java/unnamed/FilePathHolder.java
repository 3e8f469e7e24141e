/*
 * Mutable holder for one file path string, set through setFilePath.
 */
package unnamed;

public class FilePathHolder {

    private String filePath;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

}
