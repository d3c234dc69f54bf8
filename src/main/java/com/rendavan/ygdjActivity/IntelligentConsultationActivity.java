/*
 * Online consultation chat: each question that is typed, tapped in a suggestion list or retried is
 * posted with the user id to a chatbot endpoint. Messages go in at index 0 of mData, which a
 * reversed RecyclerView shows from the bottom up. The send time stamps the outgoing message and is
 * later matched against each item's sign to mark it succeeded or failed. Requests are tagged with
 * the activity and cancelled in onDestroy.
 */
package com.rendavan.ygdjActivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.MyApp;
import com.rendavan.adapter.ChatListRVAdapter;
import com.rendavan.bean.ChatListBean;
import com.rendavan.bean.IntelligentConsultationBean;
import com.rendavan.toolss.SoftKeyBoardListener;
import com.rendavan.toolss.UserInfo;
import com.rendavan.toolss.UtilVer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * 在线咨询
 */
public class IntelligentConsultationActivity extends BaseActivity {

  RecyclerView recyclerView;
  EditText editText;
  Button btn;

  /**
   * The layout is reversed, so position 0, where the newest message goes, is drawn at the bottom,
   * and scrollToPosition(0) shows the latest entry.
   */
  private LinearLayoutManager mLinearLayoutManager;
  private ChatListRVAdapter mChatListRVAdapter;
  // view source
  private List<ChatListBean> mData;
  private String mPhone;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chat);
    ButterKnife.bind(this);
    // The intent must carry a "type" extra, because equals is called on it directly. A value of
    // "1" takes the stored username as the user id, and any other value takes the waiter name.
    if (getIntent().getStringExtra("type").equals("1")) {
      mPhone = UserInfo.getInstance().objectForKey(this, "username");
    } else {
      mPhone = UserInfo.getInstance().objectForKey(this, "waitername");
    }

    initRecyclerView();
    btn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Blank input is ignored, and the trimmed text is what gets sent.
        if (!editText.getText().toString().trim().isEmpty()) {
          getData(editText.getText().toString().trim());
        }
      }
    });

    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the send action submits a message, yet true is returned for every action, so all
        // IME actions are consumed here.
        if (EditorInfo.IME_ACTION_SEND == actionId) {
          if (!editText.getText().toString().trim().isEmpty()) {
            getData(editText.getText().toString().trim());
          }
        }
        return true;
      }
    });
  }

  public void onViewClicked(View view) {
    if (view.getId() == R.id.btn_back) {
      onBackPressed();
    }
  }

  // get data
  private void getData(final String content) {
    // The send time becomes the message's sign, and each callback finds its message by comparing
    // item.sign with this value.
    final long time = new Date().getTime();
    // The endpoint is read from the ygdj.chatbot system property, with a built-in address used
    // when the property is unset.
    PostRequest<String> request = OkGo.post(System.getProperty("ygdj.chatbot", "http://203.0.113.10:9115/api/query"));

    // Tagging the request with the activity lets onDestroy cancel it through cancelTag.
    request.tag(this)
        .params("userID", mPhone, new boolean[0])
        .params("inputText", content, new boolean[0])
        .execute(new StringCallback() {
          @Override public void onStart(Request<String, ? extends Request> request) {
            super.onStart(request);
            // Clears the input, inserts the user's message at the front stamped with time, then
            // scrolls to it.
            editText.setText("");
            mData.add(0, new ChatListBean(ChatListBean.TO_USER_MSG, content, time));
            mChatListRVAdapter.notifyDataSetChanged();
            mLinearLayoutManager.scrollToPosition(0);
            UtilVer.logStr("onStart time = " + time);
          }

          @Override public void onSuccess(Response<String> response) {
            UtilVer.logStr("onSuccess time = " + time);

            UtilVer.logStr("response = " + response.message());
            IntelligentConsultationBean bean =
                new Gson().fromJson(response.body(), IntelligentConsultationBean.class);

            // A non-null Message means a server-side error, which is handled the same way as a
            // failed request.
            if (bean.Message == null) {

              // A result of "0" marks the message succeeded and adds the reply: the plain answer,
              // or a suggestion list when questionList is non-empty. Any other result only marks
              // the message succeeded and adds no reply.
              if (bean.result.equals("0")) {

                for (ChatListBean item : mData) {
                  if (item.sign == time) {
                    item.isSuccess = true;
                    item.isProgress = false;
                  }
                }

                // success get data
                if (bean.questionList.isEmpty()) {
                  mData.add(0, new ChatListBean(ChatListBean.FROM_USER_MSG, bean.answer));
                } else {
                  mData.add(0, new ChatListBean(ChatListBean.FROM_USER_MSG_LIST, bean.questionList));
                }

                mChatListRVAdapter.notifyDataSetChanged();
                mLinearLayoutManager.scrollToPosition(0);
              } else {
                for (ChatListBean item : mData) {
                  if (item.sign == time) {
                    item.isSuccess = true;
                    item.isProgress = false;
                  }
                }
                mChatListRVAdapter.notifyDataSetChanged();
              }
            } else {
              // message error
              onError(response);
            }
          }

          @Override public void onError(Response<String> response) {
            // The failed message stays in mData with success and progress both off, so it can be
            // re-sent through its child click.
            super.onError(response);
            // error get data
            for (ChatListBean item : mData) {
              if (item.sign == time) {
                item.isSuccess = false;
                item.isProgress = false;
              }
            }
            mChatListRVAdapter.notifyDataSetChanged();
          }

          @Override public void onFinish() {
            super.onFinish();
            UtilVer.logStr("onFinish time = " + time);
          }
        });
  }

  private void initRecyclerView() {
    mLinearLayoutManager = new LinearLayoutManager(MyApp.getContext());
    mLinearLayoutManager.setReverseLayout(true); // 关键代码 是RecyclerView向上滑动显示数据
    recyclerView.setLayoutManager(mLinearLayoutManager);

    mData = new ArrayList<>();
    mData.add(0, new ChatListBean(ChatListBean.FROM_USER_MSG,"您好，请问您需要什么帮助"));
    mChatListRVAdapter = new ChatListRVAdapter(mData);
    recyclerView.setAdapter(mChatListRVAdapter);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Any non-idle scroll state, dragging or settling, clears input focus and hides the soft
        // keyboard, and failures here are only logged.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {

          try {
            editText.clearFocus();
            InputMethodManager manager = (InputMethodManager) Objects.requireNonNull(getSystemService(INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });

    mChatListRVAdapter.setOnClickCallBack(new ChatListRVAdapter.OnClickCallBack() {
      @Override public void onItemClick(String content, View textView) {
        UtilVer.logStr("onItemClick = " + content);
        getData(content);
      }
    });

    mChatListRVAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
        UtilVer.logStr("position = " + position);

        // Re-sending removes the old entry, and getData re-inserts the text at the front with a
        // new timestamp. The adapter learns of the removal only through the notify calls in the
        // request callbacks.
        String content =  mData.get(position).content;
        mData.remove(position);

        getData(content);
      }
    });

    mChatListRVAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(BaseQuickAdapter adapter, final View view, final int position) {
        // This only installs a context menu listener and returns false, so the long press is not
        // consumed and the view goes on to open its context menu from that listener.
        view.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
          @Override
          public void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
            // the item id carries the list position for onContextItemSelected
            menu.add(0, position, 0, "复制");
          }
        });
        return false;
      }
    });

    SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
      @Override
      public void keyBoardShow(int height) {
        UtilVer.logStr("keyBoardShow");
        // Keeps the newest message in view when the keyboard appears.
        mLinearLayoutManager.scrollToPosition(0);
      }

      @Override
      public void keyBoardHide(int height) {
        UtilVer.logStr("keyBoardHide");
      }
    });
  }

  @Override public boolean onContextItemSelected(MenuItem item) {

    try {
      ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
      // The menu item id is the adapter position, and that item's content is copied as plain text
      // with an empty label. Errors such as a stale position are only logged.
      clipboardManager.setPrimaryClip(ClipData.newPlainText("", mData.get(item.getItemId()).content));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return super.onContextItemSelected(item);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Cancels any still-running requests that getData tagged with this activity.
    OkGo.getInstance().cancelTag(this);
  }

}
