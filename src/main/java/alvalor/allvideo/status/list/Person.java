/*
 * Mutable record of six public string fields, each with a getter and setter; nothing is validated
 * or defaulted, so every field stays null until assigned.
 */
package alvalor.allvideo.status.list;

public class Person {
    public String name;
    public String seceret;
    public String email;
    public String pass;
    public String cate;

    /**
     * These accessors sit above the vid field they use, which Java allows because fields are
     * visible across the whole class body.
     */
    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String vid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeceret() {
        return seceret;
    }

    public void setSeceret(String seceret) {
        this.seceret = seceret;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }
}
