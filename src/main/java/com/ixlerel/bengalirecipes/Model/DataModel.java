/*
 * Holds one entry's data: a display name and English name, a search tag, an image ID, a reference
 * ID, procedure and materials strings, a status, the flag tf, and a list of child entries. Each
 * constructor fills a different subset of fields. Fields a constructor skips stay null, 0 or false
 * until a setter assigns them. No value is checked.
 */
package com.ixlerel.bengalirecipes.Model;

import java.util.ArrayList;

public class DataModel {
    private String name;
    private String imageID;
    /**
     * The list is kept by reference, not copied, so later changes to the caller's list show
     * through getItemsChild.
     */
    private ArrayList<DataModelChild> itemsChild;
    private boolean tf;
    private String searchTag;
    private String nameEn;
    /**
     * No constructor sets status, procedure or materials; only their setters do.
     */
    private String status;
    private String refId;


    private String procedure;

    private String materials;
    /**
     * Stays 0 when built through the no-argument or two-argument constructor.
     */
    private int _id;


    public DataModel() {

    }

    public DataModel(int _id, String refId,String name, String nameEn, String searchTag, String imageID, ArrayList<DataModelChild> childItems) {
        this._id = _id;
        this.refId = refId;
        this.name = name;
        this.nameEn = nameEn;
        this.searchTag = searchTag;
        this.imageID = imageID;
        this.itemsChild = childItems;
    }

    /**
     * Leaves itemsChild null, so callers of getItemsChild must handle null here.
     */
    public DataModel(int _id, String name, String nameEn, String searchTag, String imageID) {
        this._id = _id;
        this.name = name;
        this.nameEn = nameEn;
        this.searchTag = searchTag;
        this.imageID = imageID;
    }


    /**
     * Leaves refId, nameEn and searchTag null.
     */
    public DataModel(int _id,String name, String imageID, ArrayList<DataModelChild> childItems) {
        this._id = _id;
        this.name = name;
        this.imageID = imageID;
        this.itemsChild = childItems;
    }

    public DataModel(String name, ArrayList<DataModelChild> childItems) {
        this.name = name;
        this.itemsChild = childItems;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getProcedure() {
        return procedure;
    }

    public void setProcedure(String procedure) {
        this.procedure = procedure;
    }

    public String getMaterials() {
        return materials;
    }

    public void setMaterials(String materials) {
        this.materials = materials;
    }

    public String getSearchTag() {
        return searchTag;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    public String getImageID() {
        return imageID;
    }

    public void setImageID(String imageID) {
        this.imageID = imageID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Reads the same field as isTf, so both getters always agree.
     */
    public boolean getTf() {
        return tf;
    }

    public void setTf(boolean tf) {
        this.tf = tf;
    }

    public ArrayList<DataModelChild> getItemsChild() {
        return itemsChild;
    }

    public void setItemsChild(ArrayList<DataModelChild> itemsChild) {
        this.itemsChild = itemsChild;
    }

    public boolean isTf() {
        return tf;
    }
}
