/*
 * Drives a search screen: a title arrives by event, the user types a keyword and taps the search
 * icon, and the fragment picks a search type from that title and asks SearchPresenter for the
 * first page of results. Results come back through onSearchResult, which replaces or extends
 * liveEntities, the list handed to SearchLiveAdapter. A pull-down asks for the first page again in
 * mode 1, a load-more pull for the next page in mode 2. A room with a key (type 2) or a price
 * (type 3) is entered once the server accepts the typed key or takes the price. Follow and
 * unfollow taps go through FollowPresenter, and each success reruns the first-page search.
 * searchType and searchKeyword persist between calls, so every later request reuses the last
 * query.
 */
package com.welsalin.yyh.ui.fragment.other;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welsalin.yyh.R;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.event.SearchTitleEvent;
import com.welsalin.yyh.model.UserModel;
import com.welsalin.yyh.model.entity.BaseResult;
import com.welsalin.yyh.model.entity.LiveEntity;
import com.welsalin.yyh.model.entity.PayLiveEntity;
import com.welsalin.yyh.model.entity.RelationInfo;
import com.welsalin.yyh.model.entity.RoomSetting;
import com.welsalin.yyh.model.entity.SearchInfo;
import com.welsalin.yyh.module.UIHelper;
import com.welsalin.yyh.module.live.dialog.RoomEntryDialog;
import com.welsalin.yyh.presenter.FollowPresenter;
import com.welsalin.yyh.presenter.SearchPresenter;
import com.welsalin.yyh.presenter.view.FollowView;
import com.welsalin.yyh.presenter.view.LiveSearchView;
import com.welsalin.yyh.presenter.view.RelationView;
import com.welsalin.yyh.ui.adapter.SearchAdapter;
import com.welsalin.yyh.ui.adapter.SearchLiveAdapter;
import com.welsalin.yyh.ui.adapter.SearchResultBabyAdapter;
import com.welsalin.yyh.ui.base.BaseFragment;
import com.welsalin.yyh.ui.dialog.RoomSettingDialog;
import com.welsalin.yyh.utils.text.StringUtils;
import com.welsalin.yyh.utils.toast.ToastUtils;
import com.welsalin.yyh.widgets.springview.DefaultFooter;
import com.welsalin.yyh.widgets.springview.GearHeaderView;
import com.welsalin.yyh.widgets.springview.SpringView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class SearchFragment extends BaseFragment implements LiveSearchView, FollowView, RelationView {
    @Bind(R.id.ll_search_title)
    LinearLayout llSearchTitle;
    @Bind(R.id.iv_search_delete)
    ImageView ivSearchDelete;
    @Bind(R.id.iv_search_result)
    ImageView ivSearchResult;
    @Bind(R.id.tv_hot_search)
    TextView tvHotSearch;
    @Bind(R.id.rv_search_hotlist)
    RecyclerView rvSearchHotlist;
    @Bind(R.id.tv_record_search)
    TextView tvRecordSearch;
    @Bind(R.id.rv_search_recordlist)
    RecyclerView rvSearchRecordlist;
    @Bind(R.id.et_search_title)
    EditText etSearchTitle;
    @Bind(R.id.rl_search_return)
    RelativeLayout rlSearchReturn;
    @Bind(R.id.iv_record_delete)
    ImageView ivRecordDelete;
    @Bind(R.id.tv_title_search)
    TextView tvTitleSearch;
    @Bind(R.id.tv_search_result)
    TextView tvSearchResult;
    @Bind(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    @Bind(R.id.ll_search_front)
    LinearLayout llSearchFront;
    @Bind(R.id.rl_search_record)
    RelativeLayout rlSearchRecord;
    @Bind(R.id.ll_search_result)
    LinearLayout mLlSearchResult;
    @Bind(R.id.sv_search_result)
    SpringView mSvSearchResult;
    @Bind(R.id.ll_search_top)
    LinearLayout mLlSearchTop;
    /**
     * Each entry becomes one SearchInfo in the hot list when the title event matches; nine entries
     * in the five-column grid give one full row of five and a second row of four.
     */
    private String[] hotSearchWords = {"面膜", "面膜", "面膜", "面膜", "面膜", "面膜", "面膜", "面膜", "面膜"};
    private SearchAdapter hotAdapter;
    /**
     * Backs hotAdapter and is filled in onMessageEvent.
     */
    private List<SearchInfo> searchInfos = new ArrayList<>();
    /**
     * Holds "host" or "room" and is set only by the search-icon click; until then it is empty, and
     * the follow callbacks check this to skip their refresh.
     */
    private String searchType;
    private String searchKeyword;
    /**
     * Filled in place by onSearchResult, which then notifies resultAdapter; the cover and follow
     * click handler indexes into it by adapter position.
     */
    private List<LiveEntity> liveEntities = new ArrayList<>();
    private SearchLiveAdapter resultAdapter;
    /**
     * Last page requested: reset to 1 on a replacing result, raised before a load-more request and
     * lowered again when that page comes back null.
     */
    private int page = 1;
    private SearchPresenter presenter;
    private ArrayList<LiveEntity> searchResults = new ArrayList<>();
    private SearchResultBabyAdapter babyAdapter;
    /**
     * Cached so later onCreateView calls reuse the same inflated tree instead of inflating again.
     */
    private View rootView;
    private FollowPresenter followPresenter;
    /**
     * Set when a room cover is tapped.
     */
    private LiveEntity selectedEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
        } else {
            // onDestroyView detached the presenters, so the reused root gets new ones.
            presenter = new SearchPresenter(this);
            followPresenter = new FollowPresenter(this);
        }
        // A view can have only one parent, so a cached root still attached to an old container is
        // detached before being returned for the new one.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // onDestroyView unbinds and nulls every bound field and unregisters from the title events,
        // so both are done again here even when the cached root is reused.
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the top bar is black whenever the fragment becomes visible.
        mLlSearchTop.setBackgroundColor(getActivity().getResources().getColor(R.color.color_black));
    }

    /**
     * Runs once per cached root; both presenters take this fragment as their view callback.
     */
    private void initViews() {
        presenter = new SearchPresenter(this);
        followPresenter = new FollowPresenter(this);
        // The record section stays hidden until onMessageEvent receives the title that shows it.
        rlSearchRecord.setVisibility(View.GONE);
        setupResultList();
        rlSearchReturn.setOnClickListener(clickListener);
        ivSearchDelete.setOnClickListener(clickListener);
        ivRecordDelete.setOnClickListener(clickListener);
        ivSearchResult.setOnClickListener(clickListener);
        llSearchTitle.setOnClickListener(clickListener);
    }

    /**
     * Replaces the linear layout and SearchLiveAdapter installed by setupResultList with a
     * two-column grid over searchResults; the item decoration added there is kept.
     */
    public void showBabyResults() {
        babyAdapter = new SearchResultBabyAdapter(getActivity(), searchResults);
        rvSearchResult.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvSearchResult.setAdapter(babyAdapter);
    }

    /**
     * Puts back the linear layout and resultAdapter that showBabyResults replaced.
     */
    public void showRoomResults() {
        rvSearchResult.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSearchResult.setAdapter(resultAdapter);
    }

    /**
     * Called once from initViews. A second call would stack another item decoration and another
     * touch listener on rvSearchResult.
     */
    public void setupResultList() {
        resultAdapter = new SearchLiveAdapter(getActivity(), liveEntities);
        rvSearchResult.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(getActivity().getResources().getColor(R.color.me_bg_color)).sizeResId(R.dimen.currency_twenty).build());
        rvSearchResult.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSearchResult.setAdapter(resultAdapter);
        rvSearchResult.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Position is used directly as an index into liveEntities, so the adapter's rows
                // are taken to follow that list's order.
                LiveEntity entity = liveEntities.get(position);
                switch (view.getId()) {
                    case R.id.rl_anchor_follow:
                        // The entry's Tencent uid is compared with the signed-in user's, and
                        // following oneself is refused before any request is sent.
                        if (entity.getTencentUid().equals(UserModel.getInstance().getTencentUid())) {
                            ToastUtils.show("不能关注自己");
                            return;
                        }
                        // A follow value of 0 sends follow, any other value sends unfollow; for
                        // example getFollow() == 1 calls unfollow(mid), and the outcome arrives in
                        // onUnfollowSuccess.
                        if (entity.getFollow() == 0)
                            followPresenter.follow(entity.getMid());
                        else
                            followPresenter.unfollow(entity.getMid());
                        break;
                    case R.id.iv_anchor_cover:
                        selectedEntity = liveEntities.get(position);
                        String type = selectedEntity.getType();
                        // Type "1" enters the room directly; type "2" opens a RoomEntryDialog with
                        // RoomSetting type 2; any other type opens type 3 with the price as text,
                        // so a price of 5 becomes "5".
                        if (type.equals("1")) {
                            UIHelper.enterLiveRoom(getActivity(),selectedEntity);

                        } else if (type.equals("2")) {
                            RoomEntryDialog dialog = new RoomEntryDialog(getActivity(),new RoomSetting(false,2,"",""));
                            dialog.setOnRoomSettingListener(dialogListener);
                            dialog.show();
                        }else {
                            RoomEntryDialog dialog = new RoomEntryDialog(getActivity(),new RoomSetting(false,3,"",""+selectedEntity.getPrice()));
                            dialog.setOnRoomSettingListener(dialogListener);
                            dialog.show();
                        }
                        break;
                }
            }
        });
        mSvSearchResult.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                presenter.search(UIHelper.TYPE_LOAD_DROP, "1", "10", searchType, searchKeyword);
            }

            @Override
            public void onLoadmore() {
                // Pre-increment makes the request ask for the next page, so page 1 becomes a
                // request for "2"; mode 2 tells onSearchResult to append rather than replace.
                presenter.search(UIHelper.TYPE_LOAD_MORE, ++page + "", "10", searchType, searchKeyword);
            }
        });
        mSvSearchResult.setHeader(new GearHeaderView(getActivity()));
        mSvSearchResult.setFooter(new DefaultFooter(getActivity()));
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_search_return:
                    getActivity().onBackPressed();
                    break;
                case R.id.ll_search_title:
                    UIHelper.showSearch(getActivity());
                    break;
                case R.id.iv_search_delete:
                    etSearchTitle.setText("");
                    break;
                case R.id.iv_search_result:
                    // The title was set earlier by SearchTitleEvent; both it and the keyword are
                    // trimmed before use.
                    String title = tvTitleSearch.getText().toString().trim();
                    searchKeyword = etSearchTitle.getText().toString().trim();
                    tvSearchResult.setText(getActivity().getResources().getString(R.string.search_result, title));
                    // The front panel is hidden and the result panel shown before any request, so
                    // the result area is visible even while a request is pending.
                    llSearchFront.setVisibility(View.GONE);
                    mSvSearchResult.setVisibility(View.VISIBLE);
                    // "宝贝" switches to the grid without a request; "主播" maps to "host" and "房间号"
                    // to "room", each showing the room list again and requesting page "1" with
                    // size "10" in mode 0; any other title only swaps the panels.
                    if (title.equals("宝贝")) {
                        showBabyResults();
                    } else if (title.equals("主播")) {
                        searchType = "host";
                        showRoomResults();
                        presenter.search(UIHelper.TYPE_LOAD_NEW, "1", "10", searchType, searchKeyword);
                    } else if (title.equals("房间号")) {
                        searchType = "room";
                        showRoomResults();
                        presenter.search(UIHelper.TYPE_LOAD_NEW, "1", "10", searchType, searchKeyword);
                    }
                    break;
                case R.id.iv_record_delete:
                    ToastUtils.show("删除历史记录");
                    break;
            }
        }
    };
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        presenter.detach();
        followPresenter.detach();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRelationList(List<RelationInfo> relationInfos) {

    }

    // mode 0 and 1 replace the list, mode 2 appends the next page
    @Override
    public void onSearchResult(int mode, ArrayList<LiveEntity> result) {
        // Resetting page here means the next load-more pull asks for page 2.
        if (mode == UIHelper.TYPE_LOAD_NEW || mode == UIHelper.TYPE_LOAD_DROP) {
            liveEntities.clear();
            page = 1;
        }
        // A null result adds nothing; in mode 2 page is rolled back, so if page 3 comes back
        // null, page returns to 2 and the next pull requests 3 again.
        if (result != null) {
            for (LiveEntity entity : result) {
                liveEntities.add(entity);
            }
        } else if (mode == UIHelper.TYPE_LOAD_MORE) {
            page--;
        }
        resultAdapter.notifyDataSetChanged();
        // Only modes 1 and 2 call onFinishFreshAndLoad() on the spring view, both here and in
        // onFailure; mode 0 requests skip it.
        if (mode == UIHelper.TYPE_LOAD_DROP || mode == UIHelper.TYPE_LOAD_MORE)
            mSvSearchResult.onFinishFreshAndLoad();
    }

    @Override
    public void onFailure(int mode, String result) {
        if (mode == UIHelper.TYPE_LOAD_DROP || mode == UIHelper.TYPE_LOAD_MORE)
            mSvSearchResult.onFinishFreshAndLoad();
        ToastUtils.show(result);
    }

    @Override
    public void onFollowSuccess(int mode) {
        if (!StringUtils.isEmpty(searchType))
            presenter.search(UIHelper.TYPE_LOAD_NEW, "1", "10", searchType, searchKeyword);
    }

    @Override
    public void onUnfollowSuccess(int mode) {
        if (!StringUtils.isEmpty(searchType))
            presenter.search(UIHelper.TYPE_LOAD_NEW, "1", "10", searchType, searchKeyword);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchTitleEvent event) {
        tvTitleSearch.setText(event.getTitle());
        if (event.getTitle().equals("宝贝")) {
            rlSearchRecord.setVisibility(View.VISIBLE);
            searchInfos.clear();
            for (int i = 0; i < hotSearchWords.length; i++) {
                SearchInfo info = new SearchInfo();
                info.setContent(hotSearchWords[i]);
                searchInfos.add(info);
            }
            hotAdapter = new SearchAdapter(getActivity(), searchInfos);
            rvSearchHotlist.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            rvSearchHotlist.setAdapter(hotAdapter);
        } else {
            rlSearchRecord.setVisibility(View.GONE);
        }
    }
    /**
     * Attached to both entry dialogs built in the cover click; the RoomSetting type it receives
     * matches the type the dialog was created with, 2 or 3.
     */
    private RoomSettingDialog.OnRoomSettingListener dialogListener = new RoomSettingDialog.OnRoomSettingListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onRoomSetting(RoomSetting roomSetting) {
            if (roomSetting.getType() == 2) {
                enterWhenAccepted(ApiClient.getInstance().getLiveService().checkKey(selectedEntity.getId(), roomSetting.getKey()));
            } else if (roomSetting.getType() == 3) {
                enterWhenAccepted(ApiClient.getInstance().getLiveService().payLive(new PayLiveEntity(selectedEntity.getId())));
            }
        }
    };

    /** Enters selectedEntity's room once the server accepts the key or the payment; a refusal shows its message. */
    private void enterWhenAccepted(Observable<BaseResult> request) {
        request.compose(RequestSchedulers.<BaseResult>transformResult())
                .subscribe(new ResponseSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult result) {
                        UIHelper.enterLiveRoom(getActivity(), selectedEntity);
                    }
                });
    }
}
