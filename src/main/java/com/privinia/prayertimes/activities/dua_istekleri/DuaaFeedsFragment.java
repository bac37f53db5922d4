/*
 * Shows duaa posts read from the Firebase Realtime Database. A boolean argument set through
 * newInstance chooses between the current user's own posts and the public feed. BaseFragment's
 * hooks build the RecyclerView and wire the adapter's clicks to the interaction-count, comments,
 * delete and complain actions; initData then loads the list through the repository. While started,
 * the fragment is registered on the default EventBus. There, a DuaaFeedsFragmentMessage saves a
 * new post in own-list mode, and a DuaaFeedsFragmentFinishConnection disposes the tracked
 * subscriptions. Repository calls return RxJava streams that go through RxUtils.androidDefaults
 * before being subscribed.
 */
package com.privinia.prayertimes.activities.dua_istekleri;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.halaka.LoginHelper;
import com.privinia.prayertimes.db.firebasemodels.DuaaFeed;
import com.privinia.prayertimes.db.repos.IDuaaFeedRepo;
import com.privinia.prayertimes.db.repos.impl.DuaaFeedCommentRepo;
import com.privinia.prayertimes.db.repos.impl.DuaaFeedRepo;
import com.privinia.prayertimes.widget.DSProgressBar;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.alnolin.hfradapter.ALinearLayoutManager;
import com.alnolin.utilcommon.RxUtils;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class DuaaFeedsFragment extends BaseFragment {

    private DuaaFeedsAdapter adapter_duaaFeeds;

    DSProgressBar pb_loading;

    /**
     * Built once in onCreate against the database root reference.
     */
    IDuaaFeedRepo repo_duaaFeeds;
    private boolean isUserDuaaFeed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        repo_duaaFeeds = getDuaFeedsRepo();
        // Needs arguments, which newInstance supplies. The flag has to be read here in onCreate
        // because preInitUI, which runs later inside onCreateView, passes it to the adapter.
        isUserDuaaFeed = bundle.getBoolean(KEY_IS_USER_FEED,false);

    }

    @Override
    protected int layoutID() {
        return R.layout.fragment_duaa_feeds;
    }

    @Override
    protected void preInitUI(View layout) {
        super.preInitUI(layout);
        RecyclerView recyclerView = layout.findViewById(R.id.rv_duaaFeeds);
        recyclerView.setLayoutManager(new ALinearLayoutManager(getContext()));
        pb_loading = layout.findViewById(R.id.pb_loading);

        recyclerView.setAdapter(adapter_duaaFeeds = new DuaaFeedsAdapter(isUserDuaaFeed));
        adapter_duaaFeeds.setSayDuaClickListener((fd, pos, isUser) -> {
            increaseInteractionCount(fd, pos, isUser);
        });

        adapter_duaaFeeds.setCommentsClickListener((fd, pos, isUser) -> {
            onCommentsClicked(fd, pos, isUser);
        });

        // Only the own-list fragment gets a delete handler, matching the adapter, which shows the
        // delete button only in that mode.
        if (isUserDuaaFeed) {
            adapter_duaaFeeds.setDeleteDuaClickListener((fd, pos) -> {
                deleteDuaFeed(fd, pos);
            });
        }

        adapter_duaaFeeds.setDuaComplainClickListener((fd, pos) -> {
            complainDuaFeed(fd,pos);
        });
    }

    private void onCommentsClicked(DuaaFeed fd, int pos, boolean isUser) {
        DuaaFeedCommentsActivity.starter(requireContext(), fd,isUser);
    }

    @Override
    protected void initUI() {
        super.initUI();

    }

    @Override
    protected void initData() {
        super.initData();


        // Own-list mode queries by the current user's UID. The public feed requests page 0 with a
        // page size of 400, both fields declared near the end of the class.
        Observable<List<DuaaFeed>> observable = ((isUserDuaaFeed)?repo_duaaFeeds.getUsersDuaa(LoginHelper.getCurrentUserUID()):repo_duaaFeeds.getDuaaFeeds(pageSize, page));
        pb_loading.setVisibility(View.VISIBLE);

        // Both the success and the error path hide the progress bar, so it is visible only while
        // the request is outstanding.
        RxUtils.androidDefaults(observable).subscribe(duas -> {
            pb_loading.setVisibility(View.GONE);


            if(isUserDuaaFeed){
                // Both branches reverse the repository's order before display, so the last item
                // returned is shown first.
                Collections.reverse(duas);
                adapter_duaaFeeds.setAll(duas);
            }else {
                // Hide feeds reported by 5 or more users
                for (int i = 0; i < duas.size(); i++) {
                    DuaaFeed duaaFeed = duas.get(i);
                    if(duaaFeed.getComplainers()!=null && duaaFeed.getComplainers().size()>=5) {
                        // After a removal, i is decremented so the index that the next item just
                        // moved into is checked again. For example, if the items at indexes 2 and
                        // 3 both have five or more complainers, removing index 2 moves the second
                        // one to index 2, and i-- makes the loop revisit it.
                        duas.remove(i);
                        i--;
                    }
                }
                Collections.reverse(duas);
                adapter_duaaFeeds.setAll(duas);
            }
        }, throwable -> {
            pb_loading.setVisibility(View.GONE);
            showError(throwable);
        });
    }


    /**
     * On failure, the progress bar is hidden and the error is not reported to the user.
     */
    private void increaseInteractionCount(DuaaFeed feed, int itemReferencePosition, boolean isUserAdded) {
        pb_loading.setVisibility(View.VISIBLE);

        RxUtils.androidDefaults(repo_duaaFeeds.increaseDuaaFeedInteractionCount(feed)).subscribe(result -> {
            pb_loading.setVisibility(View.GONE);
            // The row is rebound from the same DuaaFeed object, so the shown amin count changes
            // only if that object was updated.
            adapter_duaaFeeds.notifyChildChanged(itemReferencePosition);

        }, throwable -> {
            pb_loading.setVisibility(View.GONE);
        });
    }

    private void deleteDuaFeed(DuaaFeed feed, int itemReferencePosition) {
        new MaterialDialog.Builder(requireContext())
                .title(R.string.txt_title_dua_sil)
                .content(R.string.txt_content_dua_sil)
                .positiveColor(Color.WHITE)
                .negativeColor(Color.WHITE)
                .backgroundColor(Color.DKGRAY)
                .positiveText(R.string.txt_sil)
                .negativeText(R.string.txt_vazgec)
                .onPositive(((dialog, which) -> {

                    // This dialog cannot be cancelled, so it holds the screen until the delete
                    // request either succeeds or fails; both paths dismiss it.
                    ProgressDialog p = new ProgressDialog(getContext());
                    p.setTitle(getString(R.string.txt_islem_yapiliyor));
                    p.setMessage(getString(R.string.txt_dua_siliniyor));
                    p.setIndeterminate(true);
                    p.setCancelable(false);
                    p.show();

                    // Registered through addDisposable, so onDestroy or a finish-connection event
                    // cancels it.
                    addDisposable(RxUtils.androidDefaults(repo_duaaFeeds.deleteDuaaFeed(feed)).subscribe(result -> {

                        // The post's comments are removed only after the post itself is deleted.
                        // Their outcome is only logged, and the dialog is dismissed without
                        // waiting for them.
                        deleteAllCommentsOfDuaaFeed(feed);

                        adapter_duaaFeeds.notifyChildDataSetChanged();
                        p.dismiss();
                    }, throwable -> {
                        p.dismiss();
                    }));
                }))
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    private void deleteAllCommentsOfDuaaFeed(DuaaFeed feed) {
        // This stream is not routed through androidDefaults, so its callbacks run on whatever
        // thread the comment repository emits on; they only log.
        addDisposable(getDuaFeedsCommentRepo(feed).deleteAllComments()
                .subscribe(strObj -> {
                    Timber.i("Removed All Comments");
                }, throwable -> {
                    Timber.e(throwable);
                }));
    }



    private void complainDuaFeed(DuaaFeed feed,int itemReferencePosition) {
        new MaterialDialog.Builder(requireContext())
                .title(R.string.txt_uygunsuz_icerik_bildir)
                .content(R.string.content_icerigi_bildir)
                .positiveColor(Color.WHITE)
                .negativeColor(Color.WHITE)
                .backgroundColor(Color.DKGRAY)
                .positiveText(R.string.txt_evet_bildir)
                .negativeText(R.string.txt_vazgec)
                .onPositive(((dialog, which) -> {
                    // The list is redrawn but not refiltered. The rule that hides posts with five
                    // or more complainers applies only at the next load in initData.
                    RxUtils.androidDefaults(repo_duaaFeeds.complain(feed)).subscribe(result -> {
                        adapter_duaaFeeds.notifyChildDataSetChanged();
                    }, throwable -> {
                        showError(throwable);
                    });
                }))
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DuaaFeedsFragmentMessage msg) {

        // Public-feed instances ignore the message, so only own-list instances save a post for it.
        if(!isUserDuaaFeed)
            return;

        DuaaFeed df = new DuaaFeed();

        df.setOs("Android");
        df.setDesc("Desc");
        df.setInteractionCount((long) 0);
        df.setOpened(true);
        df.setReadCount((long) 0);
        // The database replaces ServerValue.TIMESTAMP with its own server time when the write is
        // applied.
        df.setTimestamp(ServerValue.TIMESTAMP);
        df.setTitle(msg.text);
        df.setFullname(LoginHelper.getCurrentUser().getDisplayName());
        df.setUserId(LoginHelper.getCurrentUserUID());
        df.setTarget((long) 0);

        // City and country stay unset when no location was saved. The adapter then shows an empty
        // location line.
        IPLocationHelper.CountryCity lastSavedCountryCity = IPLocationHelper.getInstance().getLastSavedCountryCity();
        if(lastSavedCountryCity!=null){
            df.setCity(lastSavedCountryCity.getCity());
            df.setCountry(lastSavedCountryCity.getCountry());
        }

        // The user is told the outcome once the save completes; the displayed list is not reloaded here.
        RxUtils.androidDefaults(repo_duaaFeeds.addDuaaFeed(df))
                .subscribe(result -> {
                    Timber.i(result);
                    // The save can complete after the fragment has been detached, which is why
                    // getActivity is checked first.
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), R.string.txt_dua_basariyla_eklendi, Toast.LENGTH_SHORT).show();
                }, this::showError);
    }

    private void showError(Throwable throwable) {
        Timber.e(throwable);
        // getContext can be null once the fragment is detached, so the toast is shown only while
        // it is still attached.
        if (getContext() != null)
            Toast.makeText(getContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisposeMessage(DuaaFeedsFragmentFinishConnection finish) {
        // Only subscriptions added through addDisposable are stopped here. Calls subscribed
        // without it keep running.
        dispose();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows the started state, so events posted while this fragment is stopped
        // are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Event type carrying no data. Posting it makes every started, registered instance dispose its
     * tracked subscriptions.
     */
    static class DuaaFeedsFragmentFinishConnection {
        public DuaaFeedsFragmentFinishConnection() {
        }
    }

    static class DuaaFeedsFragmentMessage {
        /**
         * Becomes the title of the post saved in onMessageEvent.
         */
        String text;

        public DuaaFeedsFragmentMessage(String text) {
            this.text = text;
        }
    }

    private final static String KEY_IS_USER_FEED = "IS_USER_FEED";
    /**
     * The flag is stored in the arguments bundle so that it is still available when the system
     * recreates the fragment with its no-argument constructor.
     */
    public static DuaaFeedsFragment newInstance(boolean isUserAdded) {

        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_USER_FEED, isUserAdded);

        DuaaFeedsFragment fragment = new DuaaFeedsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private int page = 0;
    /**
     * Used only by the public-feed query in initData.
     */
    private int pageSize = 400;

    /**
     * Each call builds a new repository on the database root. The comment repository is also given
     * the feed's fbkey.
     */
    public DuaaFeedRepo getDuaFeedsRepo() {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        return new DuaaFeedRepo(reference);
    }
    public DuaaFeedCommentRepo getDuaFeedsCommentRepo(DuaaFeed feed) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        return new DuaaFeedCommentRepo(reference,feed.getFbkey());
    }


}
