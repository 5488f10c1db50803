package com.tortetec.util;

import java.util.ArrayList;
import java.util.List;

/**
 * One parsed camera reply: the Cmd, Status, Value and String elements, plus the File entries of a
 * file list and the Name/Index items of a size list (empty lists when the reply has none).
 */
public class ParseResult {
    private String cmd;
    private String status;
    private String value;
    private String string;
    private final List<FileItem> fileItemList = new ArrayList<>();
    private final List<String> recIndexList = new ArrayList<>();
    private final List<String> recInfoList = new ArrayList<>();

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public List<FileItem> getFileItemList() {
        return fileItemList;
    }

    public List<String> getRecIndexList() {
        return recIndexList;
    }

    public List<String> getRecInfoList() {
        return recInfoList;
    }

    @Override
    public String toString() {
        return "ParseResult{cmd=" + cmd + ", status=" + status + ", value=" + value + ", string=" + string
                + ", files=" + fileItemList.size() + ", items=" + recIndexList.size() + "}";
    }
}
