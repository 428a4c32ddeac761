/*
 * Checks Page.parsePage on fastjson objects. The one-argument form replaces whatever the result
 * list held, while the form with true on a later page appends. hasNextPage and totalPages are
 * taken from the reply.
 */
package com.jallevel.core.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

import java.util.Arrays;

/** Page.parsePage: page 1 replaces, later pages append, hasNextPage follows hasNext. */
public class PageTest {

    @Test
    public void firstPageReplacesLaterPagesAppend() {
        Page page = new Page();
        assertEquals(1, page.getPageNo());
        // Seeded with a stale item, so the first parse shows that it is dropped.
        page.getResult().add("old");
        page.parsePage(JSON.parseObject("{\"result\":[\"a\",\"b\"],\"hasNext\":true,\"totalPages\":2}"));
        assertEquals(Arrays.asList("a", "b"), page.getResult());
        assertTrue(page.hasNextPage());
        assertEquals(2, page.getTotalPages());
        page.setPageNo(2);
        // With true on page 2 the result grows from [a, b] to [a, b, c], and hasNext false clears
        // hasNextPage.
        page.parsePage(JSON.parseObject("{\"result\":[\"c\"],\"hasNext\":false,\"totalPages\":2}"), true);
        assertEquals(Arrays.asList("a", "b", "c"), page.getResult());
        assertFalse(page.hasNextPage());
    }
}
