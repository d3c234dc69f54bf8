/*
 * Holds a nested response whose inner message list carries evaluation records. Each record
 * implements Parcelable so it can be passed through a Parcel. writeToParcel writes the fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.rendavan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JudgeBean {

    public String code;
    public MessageBeanX message;

    public static class MessageBeanX {

        public String code;
        public List<MessageBean> message;

        /**
         * Any new field must be written and read at the same position in both writeToParcel and
         * the Parcel constructor; otherwise every later field is read from the wrong slot.
         */
        public static class MessageBean implements Parcelable {

            public String sidname;
            public String sidnum;
            public String authdate;
            public String status;
            public String orgname;
            public int recordid;
            public String evaluate1;
            public String evaluate2;
            public String level;
            public String evaluate3;
            public List<String> fiveLevel;

            /**
             * This is the only constructor and it takes a Parcel, so instances come from CREATOR
             * or from code that can reach this protected constructor.
             */
            protected MessageBean(Parcel in) {
                sidname = in.readString();
                sidnum = in.readString();
                authdate = in.readString();
                status = in.readString();
                orgname = in.readString();
                // recordid is the only int field, so it uses readInt here, matching writeInt in
                // writeToParcel.
                recordid = in.readInt();
                evaluate1 = in.readString();
                evaluate2 = in.readString();
                level = in.readString();
                evaluate3 = in.readString();
                // createStringArrayList returns null when a null list was written, so a null
                // fiveLevel stays null across the round trip.
                fiveLevel = in.createStringArrayList();
            }



            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(sidname);
                dest.writeString(sidnum);
                dest.writeString(authdate);
                dest.writeString(status);
                dest.writeString(orgname);
                dest.writeInt(recordid);
                dest.writeString(evaluate1);
                dest.writeString(evaluate2);
                dest.writeString(level);
                dest.writeString(evaluate3);
                dest.writeStringList(fiveLevel);
            }

            @Override
            public int describeContents() {
                // Zero states that the record holds no file descriptors.
                return 0;
            }

            @Override
            public String toString() {
                return "NewsInfoBean{" +
                        "sidname='" + sidname + '\'' +
                        ", sidnum='" + sidnum + '\'' +
                        ", authdate='" + authdate + '\'' +
                        ", status='" + status + '\'' +
                        ", orgname='" + orgname + '\'' +
                        ", recordid=" + recordid +
                        ", evaluate1='" + evaluate1 + '\'' +
                        ", evaluate2='" + evaluate2 + '\'' +
                        ", level='" + level + '\'' +
                        ", evaluate3='" + evaluate3 + '\'' +
                        ", fiveLevel=" + fiveLevel +
                        '}';
            }

            /**
             * The Android framework reads this static CREATOR to rebuild records from a Parcel;
             * newArray allocates typed arrays of the given size.
             */
            public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
                @Override
                public MessageBean createFromParcel(Parcel in) {
                    return new MessageBean(in);
                }

                @Override
                public MessageBean[] newArray(int size) {
                    return new MessageBean[size];
                }
            };
        }
    }
}
