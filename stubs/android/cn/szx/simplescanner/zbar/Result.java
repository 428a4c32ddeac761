package cn.szx.simplescanner.zbar;

/** Stand-in for SimpleScanner's zbar Result: the decoded text. */
public class Result {
    String contents;

    public String getContents() {
        return contents;
    }
}
