package com.nornezo.models.datas;

import java.io.Serializable;

/**
 * A category of the catalogue; show_list_type picks the list's image type.
 */
public class CategoryDO implements Serializable {

    public String name;
    public String id;
    public String type;
    public int show_list_type = 1;
}
