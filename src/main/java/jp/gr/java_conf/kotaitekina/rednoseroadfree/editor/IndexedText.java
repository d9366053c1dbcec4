/*
 * Holds a position and a text, both set once in the constructor and only read afterwards through
 * getters.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.editor;

public class IndexedText
{
    private int position = 0;
    private String text = "";

    public IndexedText(int position, String text) {
        this.position = position;
        this.text = text;
    }

    public int getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }
}
