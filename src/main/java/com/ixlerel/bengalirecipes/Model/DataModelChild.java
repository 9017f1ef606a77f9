package com.ixlerel.bengalirecipes.Model;

/**
 * One recipe row of cookTbl or sortListTbl. The no-argument constructor leaves every field at its
 * default until the full constructor's values are given.
 */
public class DataModelChild {
    private int _id;
    private String refId;
    private String name;
    private String materials;
    private String procedure;
    private String status;
    private String searchTag;


    public DataModelChild() {

    }

    public DataModelChild(int _id, String refId, String name, String materials, String procedure, String status, String searchTag) {
        this._id = _id;
        this.refId = refId;
        this.name = name;
        this.materials = materials;
        this.procedure = procedure;
        this.status = status;
        this.searchTag = searchTag;
    }

    public int get_id() {
        return _id;
    }

    public String getRefId() {
        return refId;
    }

    public String getName() {
        return name;
    }

    public String getMaterials() {
        return materials;
    }

    public String getProcedure() {
        return procedure;
    }

    public String getStatus() {
        return status;
    }

    public String getSearchTag() {
        return searchTag;
    }
}
