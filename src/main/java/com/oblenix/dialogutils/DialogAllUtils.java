package com.oblenix.dialogutils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oblenix.dialogutils.adapter.AllCheckBoxAdapter;
import com.oblenix.dialogutils.adapter.AllSingleAdapter;
import com.oblenix.dialogutils.bean.DialogCBResult;
import com.oblenix.dialogutils.bean.DialogCallBackListener;
import com.oblenix.dialogutils.bean.DialogResult;
import com.oblenix.dialogutils.bean.StringCallBackListener;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 仅仅用于项目中dialog的初始化
 */

public class DialogAllUtils {
    /**
     * Shared by every checkbox dialog this class opens. getCheckBoxDialog clears it on each call
     * and builds the joined result in it.
     */
    private static String checkedNames = "";

    /** 显示列表对话框
     * @param context 上下文
     * @param selectName 用作弹出框的选中项，前提是selectName必须有值，才会有选中项
     * @param selectList 显示的数据
     * @param dialogCallBackListener 确定选项后需要的动作 回调接口
     * @param values 按钮文字：第一个为确定按钮，第二个为取消按钮
     * @param <T> 数据内容的类型
     */
    public static <T> void initSingleDialog(Context context, String selectName,
                                             List<DialogResult<T>> selectList,
                                             final DialogCallBackListener<T> dialogCallBackListener,
                                             String... values) {

        // Not cancelable, so only a row tap or the cancel button closes it. A tap returns that
        // row's content. Cancel closes without calling back. dialogCallBackListener is used
        // without a null check.
        View view = View.inflate(context, R.layout.single_lv, null);
        final AlertDialog dialog = new AlertDialog.Builder(context,R.style.CustomAlertDialog)
                .setView(view).setCancelable(false).show();
        ListView lv_single = (ListView) view.findViewById(R.id.lv_single);


        final AllSingleAdapter adapter = new AllSingleAdapter(
                context, R.layout.item_single, selectList);

        // Set before setAdapter because the adapter does not redraw itself when the selection
        // changes.
        adapter.setSelection(selectData(selectName, selectList));
        lv_single.setAdapter(adapter);

        lv_single.
                setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // position indexes selectList directly, so the list must keep the same
                        // order the adapter shows.
                        dialogCallBackListener.callBack(selectList.get(position).getContent());
                    }
                });
        Button btn_ok = (Button) view.findViewById(R.id.btn_single_ok);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_single_cancel);

        // One value renames only OK. Two rename OK and cancel. Extra values are ignored.
        if (values != null && values.length > 0) {
            if (values.length == 1) {
                btn_ok.setText(values[0]);
            } else {
                btn_ok.setText(values[0]);
                btn_cancel.setText(values[1]);
            }
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        btn_ok.setVisibility(View.GONE);

    }
    /**
     * Returns the index of the first item whose name equals name. Returns -1 when name is null or
     * empty or nothing matches, which leaves no row highlighted.
     */
    private static <T> int selectData(String name, List<DialogResult<T>> data){
        if(TextUtils.isEmpty(name)){
            return -1;
        }else{
            for(int i=0;i<data.size();i++){
                if(name.equals(data.get(i).getName())){
                    return i;
                }
            }
        }
        return -1;

    }

    /**
     * 显示加载对话框
     */
    public static AlertDialog createLoadingDialog(Context context,String msg,boolean isCancel) {
        // The caller owns the returned dialog and must dismiss it. With isCancel false, back
        // cannot close it.
        View view = View.inflate(context,R.layout.item, null);// 得到加载view
        TextView tv_cu_title = (TextView) view.findViewById(R.id.tv_cu_title);
        tv_cu_title.setText(msg);
        return new AlertDialog.Builder(context).setView(view)
                .setCancelable(isCancel).show();
    }

    /** 显示带复选框的对话框
     * @param context 上下文
     * @param dialogMap 装入数据Map
     * @param dialogResult 添加确定选项的后的动作回调接口
     */
    public static void getCheckBoxDialog(Context context,
                                         final Map<Integer, DialogCBResult> dialogMap,
                                         final StringCallBackListener dialogResult) {
        // Cleared first so names from an earlier dialog do not carry into this result.
        checkedNames = "";
        View view = View.inflate(context, R.layout.single_lv, null);
        ListView lv = (ListView) view.findViewById(R.id.lv_single);
        Button btn_ok = (Button) view.findViewById(R.id.btn_single_ok);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_single_cancel);

        final AlertDialog dialog = new AlertDialog.Builder(context,R.style.CustomAlertDialog)
                .setView(view).setCancelable(false).show();
        // The adapter writes each check change straight into dialogMap, so the map holds the user's
        // picks when OK is pressed.
        lv.setAdapter(new AllCheckBoxAdapter(dialogMap, context));
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Code 1 means cancelled, code 0 means confirmed.
                dialogResult.callBack(1,"");

            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Set<Integer> keySet = dialogMap.keySet();

                // Names follow the map's key iteration order. Example: entries 0 "A" and 2 "C"
                // checked give "A,C,", and the trailing comma is then cut to give "A,C".
                for (Integer i : keySet) {
                    DialogCBResult result = dialogMap.get(i);
                    if (result.isChecked()) {
                        checkedNames += (result.getName())
                                + ",";
                    }
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Empty means nothing was checked, so the callback gets code 0 with "".
                if (!TextUtils.isEmpty(checkedNames)) {
                    if (checkedNames.charAt(checkedNames.length() - 1) == ',') {
                        checkedNames = checkedNames.substring(0, checkedNames.length() - 1);
                    }
                    dialogResult.callBack(0,checkedNames);
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    dialogResult.callBack(0,"");

                }

            }
        });

    }

    /**
     * 初始化输入对话框
     *
     * @param context 上下文
     * @param title    对话框标题
     * @param dialogResult    用户点击确定后的回调接口
     * @param initialText 初始化显示的数据  EditText的setText
     */
    public static void initEdittextDialog(Context context, String title,
                                          final StringCallBackListener dialogResult, String... initialText) {
        // Only initialText[0] is used as the initial text. OK returns code 0 with the trimmed input,
        // and cancel returns code 1 with "". dialogResult may be null.
        View view = View.inflate(context, R.layout.dialog_edieetxt, null);
        // 设置标题
        ((TextView) view.findViewById(R.id.tv_edit_name)).setText(title);
        // 输入框
        final EditText edcontent = (EditText) view
                .findViewById(R.id.ed_edittext_content);

        if (initialText != null && initialText.length > 0) {
            // 初始化输入框的内容
            edcontent.setText(initialText[0]);
        }
        // 确定按钮
        Button btnok = (Button) view.findViewById(R.id.btn_edit_ok);
        // 取消按钮
        Button btncancel = (Button) view.findViewById(R.id.btn_edit_cancel);
        final AlertDialog dialog = new AlertDialog.Builder(
                context, AlertDialog.THEME_HOLO_LIGHT).setView(
                view).setCancelable(false).show();
        //设置点击监听
        btnok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (dialogResult != null) {
                    // Because of trim, input of only spaces comes back as "".
                    dialogResult.callBack( 0,edcontent.getText().toString().trim());
                }
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (dialogResult != null) {
                    dialogResult.callBack(1,"");
                }
            }
        });
    }

    /** 初始化提示信息对话框
     * @param context 上下文
     * @param hint 对话框的提示信息
     * @param title 对话框的标题
     * @param isShowCancel 是否显示取消按钮
     * @param dialogResult 点击后返回的数据回调接口
     */
    public static void initNoteDialog(Context context, String hint,
                                      String title, boolean isShowCancel, final StringCallBackListener dialogResult) {
        // OK always returns (0, "") and cancel returns (1, ""). With isShowCancel false, only OK
        // can close the dialog.
        View view = View.inflate(context, R.layout.dialog_hint, null);
        // 标题
        ((TextView) view.findViewById(R.id.tv_not_name)).setText(title);
        // 内容
        ((TextView) view.findViewById(R.id.tv_not_content)).setText(hint);
        // 确定按钮
        Button btnok = (Button) view.findViewById(R.id.btn_not_ok);
        // 取消按钮
        Button btncancel = (Button) view.findViewById(R.id.btn_not_cancel);
        if (isShowCancel){
            btncancel.setVisibility(View.VISIBLE);
        }else {
            btncancel.setVisibility(View.GONE);
        }
        final AlertDialog dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                .setView(view).setCancelable(false).show();
        //设置监听
        btnok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (dialogResult != null) {
                    dialogResult.callBack(0,"");
                }
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (dialogResult != null) {
                    dialogResult.callBack(1,"");
                }
            }
        });

    }

}
