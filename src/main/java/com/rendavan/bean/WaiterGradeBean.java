package com.rendavan.bean;

import java.util.List;

/**
 * getServiceGradeInfo reply: the service grades to filter by. grade is the name shown, status the
 * value sent back; isCheck is the row's state in the picker.
 */
public class WaiterGradeBean {
    public String code;
    public List<GradeInfoBean> gradeInfo;

    public static class GradeInfoBean {
        public String grade;
        public String status;
        public boolean isCheck;

        public GradeInfoBean(String grade) {
            this.grade = grade;
        }
    }
}
