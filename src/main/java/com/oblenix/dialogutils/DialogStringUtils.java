package com.oblenix.dialogutils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.oblenix.dialogutils.adapter.StringAdapter;
import com.oblenix.dialogutils.bean.StringCallBackListener;

import java.util.List;

/**
 *仅仅用于显示字符串列表的Dialog
 */

public class DialogStringUtils {
    /**
     * Holds the row last tapped in confirm mode, or the initial selection before any tap. Shared by
     * every dialog this class opens and set on each call.
     */
    private static String selectedName = "";
    /** 字符串显示列表对话框
     * @param context 上下文
     * @param selectname 初始选中项
     * @param isConfirmMode 为true时点击只改变选中项，由确定按钮返回结果；为false时点击直接返回
     * @param selectList 显示的数据
     * @param dialogCallBackListener 确定选项后需要的动作 回调接口
     * @param values 按钮文字：第一个为确定按钮，第二个为取消按钮
     */

    public static void initSingleDialog(Context context, String selectname,
                                        boolean isConfirmMode, final List<String> selectList,
                                        final StringCallBackListener dialogCallBackListener,
                                        String... values) {
        // Pressing OK without a tap returns selectname when it is a row (then highlighted), else "".
        selectedName = selectList.contains(selectname) ? selectname : "";
        View view = View.inflate(context, R.layout.single_lv, null);
        final AlertDialog dialog = new AlertDialog.Builder(context,R.style.CustomAlertDialog)
                .setView(view).setCancelable(false).show();
        ListView lv_single = (ListView) view.findViewById(R.id.lv_single);


        final StringAdapter allSingleAdapter = new StringAdapter(
                context, R.layout.item_single, selectList);

        // indexOf gives -1 for a missing or null name, so no row is highlighted. With duplicates,
        // the first match wins.
        allSingleAdapter.setSelection(selectList.indexOf(selectname));
        lv_single.setAdapter(allSingleAdapter);

        lv_single.
                setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {

                        if (isConfirmMode) {
                            allSingleAdapter.setSelection(position);
                            // Redraws the rows so the radio icon moves to the tapped item.
                            allSingleAdapter.notifyDataSetInvalidated();
                            selectedName = selectList.get(position);
                        } else {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // In direct mode a tap closes the dialog and returns the item with
                            // code 0.
                            dialogCallBackListener.callBack(0, (selectList.get(position)));
                        }
                    }
                });
        Button btn_ok = (Button) view.findViewById(R.id.btn_single_ok);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_single_cancel);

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
                // Cancel always calls back with code 1 and "", in both modes.
                dialogCallBackListener.callBack(1, "");
            }
        });
        // OK is shown only in confirm mode, where it returns the last tapped item, else the initial
        // selection or "".
        btn_ok.setVisibility(isConfirmMode ? View.VISIBLE : View.GONE);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialogCallBackListener.callBack(0, selectedName);
            }
        });

    }

}
