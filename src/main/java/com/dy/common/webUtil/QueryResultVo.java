/*
 * Holds one page of results and computes the paging totals.
 */
package com.dy.common.webUtil;

import java.util.Map;

/**
 * 分页查询结果
 */
public class QueryResultVo<T> {
    /** 查询参数中分页查询的起始行与行数，分页SQL（LIMIT #{start}, #{count}）只在两者都有时分页 */
    public static final String START = "start";
    public static final String COUNT = "count";

    public Integer pageSize;
    public Integer pageCurr;
    public Long itemTotal;
    public Integer pageTotal;
    public T obj;

    /**
     * 由总记录数计算总页数，并把当前页的起始行与行数放入查询参数
     */
    public void calculateAndSet(Long itemTotal, Map<String, Object> params) {
        this.itemTotal = itemTotal == null ? 0L : itemTotal;
        // Null or non-positive page settings fall back to the QueryConditionVo default size and to
        // page 1, so the division below never divides by zero.
        if (pageSize == null || pageSize < 1) {
            pageSize = new QueryConditionVo().pageSize;
        }
        if (pageCurr == null || pageCurr < 1) {
            pageCurr = 1;
        }
        // Ceiling division: 45 items at 20 per page give (45+19)/20 = 3 pages, and zero items give
        // 0.
        pageTotal = (int) ((this.itemTotal + pageSize - 1) / pageSize);
        // For example, page 3 of size 20 starts at row 40.
        params.put(START, (pageCurr - 1) * pageSize);
        params.put(COUNT, pageSize);
    }
}
