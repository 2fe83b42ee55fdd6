/*
 * Reads settings from an XML file on the classpath: createDom loads the document, and each reader
 * resolves a dotted path to an element and then reads an attribute. The boolean and integer
 * readers first call the text reader with no default and no property store, then apply their own
 * parsing, default and range checks before storing the typed value.
 */
package com.dy.common.util;

import java.io.InputStream;
import java.util.Properties;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.springframework.core.io.ResourceLoader;

/**
 * 读 classpath 中的 XML 配置文件。元素路径为从根元素起、以点相连的元素名，如 config.orgs.org1.user。
 * getSet* 方法读出属性值：属性不存在时取默认值；required 为 true 时无值则出错；prop 不为 null 时把值以属性名存入其中。
 */
public class ConfigXml4Springboot {

    public Document createDom(ResourceLoader resourceLoader, String fileName) throws Exception {
        // The path always resolves on the classpath, and try-with-resources closes the stream
        // after parsing.
        try (InputStream in = resourceLoader.getResource("classpath:" + fileName).getInputStream()) {
            return new SAXBuilder().build(in);
        }
    }

    public boolean existElement(Document doc, String path) {
        return element(doc, path) != null;
    }

    public String getSetAttrTxt(Document doc, String path, String attrName, String defaultValue, boolean required, Properties prop) throws Exception {
        Element e = element(doc, path);
        // A missing element and a missing attribute both give null, so either one falls back to
        // the default.
        String value = e == null ? null : e.getAttributeValue(attrName);
        if (value == null) {
            value = defaultValue;
        }
        // A blank value counts as missing only when required; otherwise it is still returned and
        // stored.
        if (required && (value == null || value.trim().equals(""))) {
            throw new Exception("配置 " + path + " 的属性 " + attrName + " 不能为空");
        }
        if (prop != null && value != null) {
            // The key is the attribute name alone, so two paths with the same attribute name
            // overwrite each other in one Properties object.
            prop.put(attrName, value);
        }
        return value;
    }

    public Boolean getSetAttrBoolean(Document doc, String path, String attrName, Boolean defaultValue, Properties prop) throws Exception {
        // Read without a default so that an absent attribute can be told apart from one that is
        // set.
        String txt = getSetAttrTxt(doc, path, attrName, null, false, null);
        Boolean value = defaultValue;
        if (txt != null) {
            // Only true or false are accepted, in any letter case and with spaces around them;
            // anything else fails, including an empty string.
            if (!txt.trim().equalsIgnoreCase("true") && !txt.trim().equalsIgnoreCase("false")) {
                throw new Exception("配置 " + path + " 的属性 " + attrName + " 必须是 true 或 false");
            }
            value = Boolean.valueOf(txt.trim());
        }
        if (prop != null && value != null) {
            // A Boolean object is stored, not text, so Properties.getProperty returns null for it
            // and Properties.get must be used.
            prop.put(attrName, value);
        }
        return value;
    }

    public Integer getSetAttrPlusInt(Document doc, String path, String attrName, Integer defaultValue, int min, int max, Properties prop) throws Exception {
        String txt = getSetAttrTxt(doc, path, attrName, null, false, null);
        Integer value = defaultValue;
        if (txt != null) {
            try {
                value = Integer.parseInt(txt.trim());
            } catch (NumberFormatException e) {
                throw new Exception("配置 " + path + " 的属性 " + attrName + " 必须是整数");
            }
            // The bounds are inclusive, so min 1 and max 100 accept 1 and 100 but reject 0. The
            // default value is not range-checked.
            if (value < min || value > max) {
                throw new Exception("配置 " + path + " 的属性 " + attrName + " 必须在 " + min + " 到 " + max + " 之间");
            }
        }
        if (prop != null && value != null) {
            prop.put(attrName, value);
        }
        return value;
    }

    private Element element(Document doc, String path) {
        // The first name must match the root element. Each later name takes the first child with
        // that name, so a path cannot choose between siblings that share a name.
        String[] names = path.split("\\.");
        Element e = doc.getRootElement();
        if (!e.getName().equals(names[0])) {
            return null;
        }
        // Stops as soon as a step finds no child, and returns null.
        for (int i = 1; i < names.length && e != null; i++) {
            e = e.getChild(names[i]);
        }
        return e;
    }
}
