/*
 * Shows a scrollable list of recommended subjects and keeps it in step with the server by merging
 * incremental responses into one local list, `subjects`, which the adapter displays directly. An
 * initial load, pull-to-refresh and load-more each call `RecommendSubjectManager.fetchSubjects`
 * with refresh type 1 or 0, and results arrive in `onSubjectDataReceived`. That method merges
 * changed, deleted and pinned entries into `subjects`, asks the manager for counts and redraws
 * through `updateViews`. `requestSubjects` runs a `SubjectLoadTask` only until `dataLoaded` is
 * set, and `onSubjectsLoaded` replaces the list only on that first delivery. `updateViews` swaps
 * between the list and an empty view, and it ends the refresh, load-more and loading indicators on
 * every call.
 */
package so.contacts.hub.basefunction.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlero.depend.stats.StatisticsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import so.contacts.hub.BaseFragment;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.operate.cms.adapter.RecommendSubjectAdapter;
import so.contacts.hub.basefunction.operate.cms.logic.subject.RecommendSubjectListener;
import so.contacts.hub.basefunction.operate.cms.logic.subject.RecommendSubjectManager;
import so.contacts.hub.basefunction.operate.cms.logic.subject.RecommendSubjectRequestListener;
import so.contacts.hub.basefunction.operate.cms.bean.RecommendSubjectBean;
import so.contacts.hub.basefunction.operate.cms.bean.RecommendSubjectData;
import so.contacts.hub.basefunction.utils.ListUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtils;
import so.contacts.hub.basefunction.widget.customlistview.CustomListView;
import so.contacts.hub.services.baseservices.action.ActionRouter;

public class YellowPageDiscoverFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, RecommendSubjectListener, RecommendSubjectRequestListener,
        CustomListView.OnLoadMoreListener, CustomListView.OnRefreshListener {
    public static final String TAG = YellowPageDiscoverFragment.class.getSimpleName();

    private CustomListView listView;

    private View emptyView;

    private TextView emptyTextView;

    private ImageView emptyImageView;

    private RecommendSubjectAdapter adapter;

    /**
     * Shared with the adapter, which is built on this same list object, so every merge below
     * changes what is shown once `notifyDataSetChanged` runs. It is mutated in place and never
     * reassigned.
     */
    List<RecommendSubjectBean> subjects = new ArrayList<RecommendSubjectBean>();

    /**
     * Becomes true after the first `onSubjectsLoaded` call or after a pull refresh that carries
     * changes. It decides whether `requestSubjects` starts a load task and whether `refresh` may
     * refetch.
     */
    boolean dataLoaded;

    /**
     * Set by the first pull refresh that applies data. Until then an empty refresh response is
     * still merged instead of showing the "no new data" toast.
     */
    private boolean hasRefreshed;

    /**
     * Last page indicator from the server. A value of zero or less puts the list into its
     * no-more-data state and stops load-more requests.
     */
    private int hasMorePages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity must implement `HomePageHost`, otherwise the cast throws
        // `ClassCastException`.
        View view = inflater.inflate(R.layout.fragment_recommend_topic, null);
        ((HomePageHost) this.getActivity()).onFragmentViewCreated(view);

        initView(view);

        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.title_right_1).setVisibility(View.INVISIBLE);

        TextView title = (TextView) view.findViewById(R.id.title_name);
        title.setText(R.string.yellow_page_title);

        listView = (CustomListView) view.findViewById(R.id.topic_listview);
        emptyView = view.findViewById(R.id.empty_view);
        emptyTextView = (TextView) view.findViewById(R.id.empty_txt);
        emptyImageView = (ImageView) view.findViewById(R.id.empty_header_image);
        
        listView.setOnRefreshListener(this);
        listView.setCanRefresh(true);
        listView.setOnLoadListener(this);
        listView.setDivider(null);
        listView.setAutoLoadMore(true);
        // `ListView.setDivider` resets the divider height, so the height has to be set after it.
        // With a null drawable this height acts only as a gap between rows.
        listView.setDividerHeight(resolveContext().getResources().getDimensionPixelSize(R.dimen.yellow_page_divider_height));

        emptyView.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * When the list was empty on entry, every bean that is not deleted is appended in server
     * order. Otherwise each bean is looked up by id: a deleted match is removed, an unpinned match
     * is updated in place, and a pinned match is removed and added again. New or re-added beans go
     * to the `c_time` position for refresh type 1 and to the end for type 0. `isEmptyList` is
     * computed once, so duplicate ids within one first batch survive here and are dropped later by
     * `removeDuplicates`.
     */
    private void applySubjects(List<RecommendSubjectBean> list, int refresh_type) {
        boolean isEmptyList = ListUtils.isEmpty(subjects);
        boolean isInserted = false;
        int insertPos = 0;

        if (!ListUtils.isEmpty(list)) {
            for (RecommendSubjectBean bean : list) {
                if (isEmptyList) {
                    if (bean.getIs_deleted() == 0) {
                        subjects.add(bean);
                    }
                    continue;
                }

                int existCheck = -1;
                // `isInserted` means the bean has already been handled. It is reset for each bean
                // so that one bean's result cannot suppress the insertion of the next.
                isInserted = false;

                // The search runs from the end and stops at the last matching index, so only one
                // copy is affected if duplicates exist.
                for (int i = subjects.size() - 1; i >= 0; i--) {
                    if (bean.getId() == subjects.get(i).getId()) {
                        existCheck = i;
                        break;
                    }
                }

                if (existCheck != -1) {
                    // Setting `isInserted` keeps the deleted bean from being added again below. A
                    // deleted bean with no local match is skipped by the `is_deleted == 0` checks.
                    if (bean.getIs_deleted() == 1) {
                        subjects.remove(existCheck);
                        isInserted = true;
                        continue;
                    } else {
                        // an entry that cannot be updated in place is removed and inserted again below
                        if (!updateSubject(subjects.get(existCheck), bean))
                            subjects.remove(existCheck);
                        else
                            isInserted = true;

                    }
                }

                if (!isInserted) {
                    // For example, with refresh type 1 and a bean whose `c_time` is 250 in
                    // [pinned, 300, 200], `findInsertPosition` returns 2 and the bean lands before
                    // 200.
                    if (refresh_type == 1) {
                        if (bean.getIs_deleted() == 0) {
                            insertPos = findInsertPosition(bean.getC_time());
                            subjects.add(insertPos, bean);
                        }
                    } else if (refresh_type == 0) {
                        if (bean.getIs_deleted() == 0)
                            subjects.add(bean);
                    }
                }
            }
        }
    }

    /**
     * Copies the display fields of `dest` onto `source` and returns true, unless either is null or
     * `source` is pinned (`is_top == 1`). In those cases nothing changes and the result is false,
     * which makes `applySubjects` remove the entry and reinsert the new bean. The id and
     * `is_deleted` fields are not copied.
     */
    private boolean updateSubject(RecommendSubjectBean source, RecommendSubjectBean dest) {
        boolean isUpdated = false;

        if (source != null && dest != null) {
            if (source.getIs_top() != 1) {
                source.setC_time(dest.getC_time());
                source.setClick_action(dest.getClick_action());
                source.setImg_url(dest.getImg_url());
                source.setSort(dest.getSort());
                source.setSubtitle(dest.getSubtitle());
                source.setSubtitle_color(dest.getSubtitle_color());
                source.setTitle(dest.getTitle());
                source.setTitle_color(dest.getTitle_color());
                source.setUpdate_time(dest.getUpdate_time());
                source.setIs_top(dest.getIs_top());
                source.setMark_info(dest.getMark_info());

                isUpdated = true;
            }
        }
        return isUpdated;
    }

    /**
     * Returns the index of the first unpinned, undeleted entry older than time. For example,
     * [pinned, 300, 200] with time 250 gives 2. Equal times are passed over, and when nothing
     * older exists the result is the list size, which puts the bean at the end.
     */
    private int findInsertPosition(long time) {
        if (!ListUtils.isEmpty(subjects)) {
            for (int i = 0; i < subjects.size(); i++) {
                RecommendSubjectBean bean = subjects.get(i);
                if (bean.getIs_top() == 0 && bean.getIs_deleted() == 0) {
                    if (bean.getC_time() < time)
                        return i;
                }
            }
        }
        return subjects.size();
    }

    /**
     * Each pinned bean first removes one existing entry with the same id. The beans that are not
     * deleted are then placed at the front, in the order the server sent them. For example, [A, B]
     * with the top list [B, C] becomes [B, C, A].
     */
    private void addTopSubjects(List<RecommendSubjectBean> list) {
        if (!ListUtils.isEmpty(list)) {
            List<RecommendSubjectBean> topSubjects = new ArrayList<RecommendSubjectBean>();
            for (RecommendSubjectBean bean : list) {
                int existCheck = -1;
                for (int i = subjects.size() - 1; i >= 0; i--) {
                    if (bean.getId() == subjects.get(i).getId()) {
                        existCheck = i;
                        break;
                    }
                }
                if (existCheck != -1) {
                    subjects.remove(existCheck);
                }
                if (bean.getIs_deleted() == 0)
                    topSubjects.add(bean);
            }
            subjects.addAll(0, topSubjects);
        }
    }

    /**
     * For each id, at most one local entry is removed, searching from the end. All the ids are
     * then passed to `deleteSubjects` on the manager, even those with no local match.
     */
    private void removeSubjectsById(List<Integer> ids) {
        if (!ListUtils.isEmpty(ids)) {
            for (Integer id : ids) {
                for (int i = subjects.size() - 1; i >= 0; i--) {
                    if (id == subjects.get(i).getId()) {
                        subjects.remove(i);
                        break;
                    }
                }
            }
            RecommendSubjectManager.getInstance().deleteSubjects(ids);
        }
    }

    /**
     * Keeps the first entry for each id. `j--` re-examines the element that shifts into index j
     * after a removal. For example, ids [1, 2, 1, 1] become [1, 2].
     */
    private void removeDuplicates(List<RecommendSubjectBean> subjects) {
        if (!ListUtils.isEmpty(subjects)) {
            for (int i = 0; i < subjects.size(); i++) {
                int id = subjects.get(i).getId();
                for (int j = i + 1; j < subjects.size(); j++) {
                    if (id == subjects.get(j).getId()) {
                        subjects.remove(j);
                        j--;
                    }
                }
            }
        }
    }

    final void updateViews() {
        if (!ListUtils.isEmpty(subjects)) {
            removeDuplicates(subjects);
            // The adapter is created once, on the first non-empty list. Later calls only notify
            // it, because it already holds a reference to `subjects`.
            if (adapter == null) {
                adapter = new RecommendSubjectAdapter(resolveContext(), subjects);
                if (listView != null) {
                    listView.setAdapter(adapter);
                    StatisticsAgent.onEvent(resolveContext(), "cnt_home_recsubject_expo");
                }
            } else if (adapter != null){
                adapter.notifyDataSetChanged();
                StatisticsAgent.onEvent(resolveContext(), "cnt_home_recsubject_expo");
            }

            if (emptyView != null)
                emptyView.setVisibility(View.GONE); // 隐藏

            if (listView != null) {
                listView.setVisibility(View.VISIBLE);
                // The footer is hidden after each successful update. When `hasMorePages` is zero
                // or less, the list is also put into its no-more-data state.
                listView.setFooterViewVisibility(View.GONE);
                if (hasMorePages <= 0) {
                    listView.setHasNoMoreDataState();
                }
            }
        } else {
            if (emptyView != null && listView != null) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            // The empty message is chosen from the network state at the moment of this call: no
            // connection shows the network error, otherwise the empty-topic message is shown.
            if (!NetworkUtils.isNetworkAvailable(resolveContext())) {
                if (emptyImageView != null && emptyTextView != null) {
                    emptyTextView.setText(R.string.no_NetWork_error_msg);
                    emptyImageView.setImageResource(R.drawable.ic_no_network);
                }
            } else {
                if (emptyImageView != null && emptyTextView != null) {
                    emptyTextView.setText(R.string.empty_topic_msg);
                    emptyImageView.setImageResource(R.drawable.ic_empty_topic);
                }
            }
        }

        // Runs on both branches, so the loading view and the pull and load-more indicators are
        // closed even when nothing is shown.
        hideLoading();
        if (listView != null) {
            listView.onRefreshComplete();
            listView.onLoadMoreComplete(true);
        }
    }

    @Override
    public void onEmptyResult() {

    }

    @Override
    public void requestSubjects(int count) {
        // The count argument is not used. Once `dataLoaded` is true this method only redraws, and
        // in both cases it requests counts for the current list.
        if (!dataLoaded) {
            new SubjectLoadTask(this).execute();
        }
        else
            updateViews();
        RecommendSubjectManager.getInstance().requestCounts(subjects, this);
    }

    @Override
    public void onCountsUpdated(HashMap<String, Integer> map) {
        // The manager writes the counts into the beans of `subjects` and the view is redrawn to
        // show them.
        RecommendSubjectManager.getInstance().applyCounts(subjects, map);
        updateViews();
    }

    @Override
    public void onSubjectsLoaded(List<RecommendSubjectBean> subjectList) {
        // Acts only on the first delivery. A null or empty list leaves `subjects` unchanged but
        // still sets `dataLoaded`, so later deliveries are ignored.
        if (!dataLoaded) {
            if (!ListUtils.isEmpty(subjectList) && subjects != null) {
                subjects.clear();
                subjects.addAll(subjectList);
                updateViews();
            }
            dataLoaded = true;
        }
    }

    @Override
    public void onSubjectDataReceived(RecommendSubjectData subjectData, int hasMorePages) {
        // Stored before the null check, so even a response without data updates the paging state
        // used by `updateViews` and `onLoadMore`.
        this.hasMorePages = hasMorePages;
        if (subjectData != null) {
            int refresh_type = subjectData.getRefresh_type();
            if (refresh_type == 1) { // 下拉刷新
                // After an earlier refresh, a response with no changes and no deletions only shows
                // a toast, refreshes counts and redraws. Any top list in such a response is not
                // applied.
                if (ListUtils.isEmpty(subjectData.getChangedTopic())
                        && ListUtils.isEmpty(subjectData.getDeletdTopic()) && hasRefreshed) {
                    ToastUtils.showToast(resolveContext(), R.string.no_new_data);
                    RecommendSubjectManager.getInstance().requestCounts(subjects, this);
                    updateViews();
                    return;
                }

                dataLoaded = true;
                hasRefreshed = true;
                // Changes are merged by time first, then deletions are applied, and pinned entries
                // are moved to the front last, so pinned subjects end up at the top.
                applySubjects(subjectData.getChangedTopic(), 1);
                removeSubjectsById(subjectData.getDeletdTopic());
                addTopSubjects(subjectData.getTopTopic());

            } else if (refresh_type == 0) { // 上拉加载
                List<RecommendSubjectBean> bodyList = subjectData.getNextPageTopic();
                if (!ListUtils.isEmpty(bodyList)) {
                    // A next page is appended only to a non-empty list. If the list has been
                    // cleared, the page is dropped. Changed beans arriving with a page are
                    // appended at the end instead of placed by time.
                    if (!ListUtils.isEmpty(subjects))
                        subjects.addAll(bodyList);
                }
                applySubjects(subjectData.getChangedTopic(), 0);
                removeSubjectsById(subjectData.getDeletdTopic());
            }
        }

        // Reached for both refresh types and for a null `subjectData`. It does not run after the
        // early return above.
        RecommendSubjectManager.getInstance().requestCounts(subjects, this);
        updateViews();
    }

    @Override
    public void refresh() {
        super.refresh();

        // Does nothing offline, or unless the fragment is not yet loaded and data has already been
        // loaded. A non-empty list is kept when the current address code equals the cached one.
        // Otherwise the list is cleared and fetched again from scratch, with a null list and
        // refresh type 1.
        if (NetworkUtils.isNetworkAvailable(resolveContext())) {
            String curAdrId = RecommendSubjectManager.getInstance().getCachedAddressCode();
            String curAdrCode = AddressManager.getInstance().getAddressCode();
            if (!isLoaded() && dataLoaded) {
                if (!ListUtils.isEmpty(subjects)) {
                    if (curAdrCode.equals(curAdrId))
                        return;
                    subjects.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        StatisticsAgent.onEvent(resolveContext(), "cnt_home_recsubject_expo");
                    }
                }
                RecommendSubjectManager.getInstance().fetchSubjects(null, 1, false, this);
            }
        }
    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
        // The loading view shown here is hidden by `updateViews` once a response is drawn.
        showLoading();
        RecommendSubjectManager.getInstance().fetchSubjects(null, 1, true, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_view:
                // Tapping the empty view retries the initial load, with the empty view hidden
                // while it runs.
                emptyView.setVisibility(View.GONE);
                lazyLoadData();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter and the shared manager singleton. Setting resource 0 clears the
        // image shown in the empty view.
        if (adapter != null)
            adapter.release();
        RecommendSubjectManager.getInstance().release();
        if (emptyImageView != null)
            emptyImageView.setImageResource(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            // The list position includes header rows, so they are subtracted first. For example,
            // with one header, position 3 maps to adapter item 2.
            int count = listView.getHeaderViewsCount();
            position -= count;
            RecommendSubjectBean bean = (RecommendSubjectBean) adapter.getItem(position);

            if (bean != null) {
                ActionRouter.handleAction(resolveContext(), bean.getClick_action(), false, "");
                StatisticsAgent.onEvent(resolveContext(), "cnt_home_recsubject", bean.getTitle());
            }
        }
    }

    @Override
    public void onLoadMore() {
        // When offline, the list is marked as having no more data, so auto-load does not keep
        // retrying.
        if (!NetworkUtils.isNetworkAvailable(resolveContext())) {
            ToastUtils.showToast(resolveContext(), R.string.network_not_connected, false);
            listView.setHasNoMoreDataState();
            return;
        }
        
        StatisticsAgent.onEvent(resolveContext(), "cnt_home_recsubject_more");

        // An empty list or no further pages ends the load-more state locally without a request.
        // Otherwise the current list is sent with refresh type 0.
        if (ListUtils.isEmpty(subjects) || hasMorePages <= 0) {
            listView.onLoadMoreComplete(true);
            listView.hideListViewFooterDivider();
        } else
            RecommendSubjectManager.getInstance().fetchSubjects(subjects, 0, false, this);
    }

    @Override
    public void onRefresh() {
        // The refresh indicator is closed here because no response will arrive to trigger
        // `updateViews`.
        if (!NetworkUtils.isNetworkAvailable(resolveContext())) {
            listView.onRefreshComplete();
            ToastUtils.showToast(resolveContext(), R.string.network_not_connected, false);
            return;
        }

        RecommendSubjectManager.getInstance().fetchSubjects(subjects, 1, false, this);
    }
}
