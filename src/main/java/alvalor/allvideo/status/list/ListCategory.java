package alvalor.allvideo.status.list;

/**
 * One category name of the strip above the home grid.
 */
public class ListCategory {
    private String cate_name;

    public ListCategory(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getCate_name() {
        return cate_name;
    }
}
