package com.jallevel.core.common.net;

import com.jallevel.core.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One paged list: the page asked for next (1 is the first) and the rows read so far from the
 * server's page maps {result, hasNext, totalPages, ...}.
 */
public class Page {
    private int pageNo = 1;
    private int pageSize = 10;
    private int totalPages = 0;
    private boolean hasNext = false;
    private List result = new ArrayList();

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public List getResult() {
        return result;
    }

    public boolean hasNextPage() {
        return hasNext;
    }

    /** Replaces the rows with the page's rows. */
    public void parsePage(Map data) {
        parsePage(data, false);
    }

    /** Adds the page's rows after the rows read so far when append is true. */
    public void parsePage(Map data, boolean append) {
        if (!append) {
            result.clear();
        }
        List rows = (List) data.get("result");
        if (rows != null) {
            result.addAll(rows);
        }
        hasNext = Boolean.parseBoolean(StringUtil.getTrim(data.get("hasNext")));
        totalPages = data.containsKey("totalPages") ? StringUtil.toInt(data.get("totalPages")) : pageNo + (hasNext ? 1 : 0);
    }
}
