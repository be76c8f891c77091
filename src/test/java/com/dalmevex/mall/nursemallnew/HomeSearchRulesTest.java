/*
 * Robolectric tests of the search rules and error paths, built on HomeSearchJobsTest's static
 * helpers for opening search, running a query, reading result names and taking the server down.
 * One test checks which searches enter history and in what order; the other checks that a failed
 * detail request leaves the result tappable.
 */
package com.dalmevex.mall.nursemallnew;

import android.support.v7.widget.RecyclerView;

import com.dalmevex.mall.nursemallnew.activity.NurseDetailActivity;
import com.dalmevex.mall.nursemallnew.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static com.dalmevex.mall.nursemallnew.AppRun.toast;
import static com.dalmevex.mall.nursemallnew.HomeSearchJobsTest.*;
import static org.junit.Assert.*;

/** 搜索所依赖的规则与出错路径。 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNurseApp.class)
public class HomeSearchRulesTest {

    /** 空关键词也搜索并记入历史（停止接单的护工不出现）；热门职业按 id 搜、不记历史；无结果时清空列表。 */
    @Test
    public void searchEntriesHistoryAndEmptyResult() throws Exception {
        SearchActivity s = openSearch(AppRun.launch().get());
        search(s, "");
        assertTrue(AppRun.waitFor(() -> names(s).contains("王秀兰")));
        assertFalse(names(s).contains("周伟"));
        assertEquals(Arrays.asList(""), NurseApp.getInstance().getSearchHidtory());
        assertTrue(AppRun.waitFor(() -> byText(s.findViewById(R.id.search_works_liner), "月嫂") != null));
        // A hot job searches by its id: one result, the box shows 月嫂, and history still holds only
        // the empty entry.
        byText(s.findViewById(R.id.search_works_liner), "月嫂").performClick();
        assertTrue(AppRun.waitFor(() -> names(s).equals(Arrays.asList("赵丽"))));
        assertEquals("月嫂", s.search_edit.getText().toString());
        assertEquals(1, NurseApp.getInstance().getSearchHidtory().size());
        // A need searches by keyword; with no results the list is cleared, and the keyword goes to
        // the front of history, newest first.
        byText(s.findViewById(R.id.search_needs_liner), "能照顾孩子").performClick();
        assertTrue(AppRun.waitFor(() -> names(s).isEmpty()));
        List<String> history = NurseApp.getInstance().getSearchHidtory();
        assertEquals(Arrays.asList("能照顾孩子", ""), history);
    }

    /** 点结果时详情请求失败：提示、不打开详情，之后还能再点。 */
    @Test
    public void resultTapFailureAllowsRetry() throws Exception {
        SearchActivity s = openSearch(AppRun.launch().get());
        search(s, "空调");
        assertTrue(AppRun.waitFor(() -> names(s).equals(Arrays.asList("张建国"))));
        RecyclerView rv = s.findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null));
        // Only the detail tap runs with the server down; the result list was loaded before.
        serverDown(() -> {
            rv.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertTrue(AppRun.waitFor(() -> "网络异常".equals(toast())));
        });
        assertFalse(isNext(NurseDetailActivity.class));
        // A second tap after the failure succeeds, so the failure did not leave the item blocked.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(AppRun.waitFor(() -> isNext(NurseDetailActivity.class)));
        NurseDetailActivity detail = AppRun.next();
        assertTrue(detail.getIntent().getStringExtra("data").contains("张建国"));
    }
}
