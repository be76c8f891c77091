/*
 * Turns a commercial's profession parent id into the detail popup's layout, prompt texts and
 * payment notes, and into flags for which option rows the popup shows. One check reads the
 * profession type id instead. Each method reads only the model it is given, so they can be called
 * in any order.
 */
package com.dalmevex.mall.nursemallnew.utils;

import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.model.CommercialModel;

import java.util.ArrayList;
import java.util.List;

public class KindUtils {
    public static int getResIdByKind(CommercialModel commercial) {
        if (commercial.getProfession_parent_id() == 4) {
        }

        return R.layout.nursedetail_popwindow_view;
    }

    public static String getServerInfo(CommercialModel commercial) {
        // The default prompt asks for a service duration. Parent id 3 switches it to a device
        // count and 5 to duration plus student count. Any other id keeps the default.
        String info = "请选择服务时长";

        if (commercial.getProfession_parent_id() == 3) {
            info = "请选择设备数量";
        }
        if (commercial.getProfession_parent_id() == 5) {
            info = "请选择服务时长和学生数量";
        }
        return info;
    }

    /**
     * Row label for the quantity: a device count for parent id 3, otherwise service duration.
     * Unlike the prompt, id 5 gets no special label here.
     */
    public static String getServerText(CommercialModel commercial) {
        String info = "服务时长";

        if (commercial.getProfession_parent_id() == 3) {
            info = "需要维修、拆装、疏通的设备数量";
        }

        return info;
    }

    public static String getKindInfo(CommercialModel commercial) {
        long kindId = commercial.getProfession_parent_id();
        String info = "请在付款前和家政员进行详细的沟通，确保服务准时到位。\n\n";

        // Ids 2, 5, 6, 7 and 8 get the three monthly-payment notes. This is the same set
        // showRadioGroup accepts, so the notes appear together with the month choices.
        if (kindId == 2 || kindId == 5 || kindId == 6 || kindId == 7||kindId==8) {
            info = "1.不管您选择几个月，您本次只需支付首月的工资。\n" +
                    "2.选择时长如果超过一个月，我们将在首月结束后通知您支付下个月的工资。\n" +
                    "3.选择时长超过一个月，请在下个月3号前付清下个月的工资，否则订单将自动取消。";
        }
        return info;
    }


    public static boolean showRadioGroup(CommercialModel commercial) {
        long kindId = commercial.getProfession_parent_id();
        if (kindId == 2 || kindId == 5 || kindId == 6 || kindId == 7||kindId==8) {
            return true;
        }
        return false;
    }

    /**
     * Twelve labels from one to twelve months, in order, so the label at index i names i + 1
     * months; for example, index 2 is three months.
     */
    public static List<String> getRadioGroupDate() {
        List<String> dataList = new ArrayList<>();
        dataList.add("一个月");
        dataList.add("二个月");
        dataList.add("三个月");
        dataList.add("四个月");
        dataList.add("五个月");
        dataList.add("六个月");
        dataList.add("七个月");
        dataList.add("八个月");
        dataList.add("九个月");
        dataList.add("十个月");
        dataList.add("十一个月");
        dataList.add("十二个月");
        return dataList;
    }


    public static boolean showStudentsLiner(CommercialModel commercial) {
        if (commercial.getProfession_parent_id() == 5) {
            return true;
        }
        return false;
    }

    public static boolean showDaysLiner(CommercialModel commercial) {
        // Reads the type id, not the parent id. Only 9 through 14 return true; for example, 14
        // gives true and 15 gives false.
        long kindId = commercial.getProfession_type_id();

        if (kindId > 8 & kindId < 15) {
            return true;
        }

        return false;
    }


}
