/*
 * Server stand-in (see StubServer): builds reply XML by plain string building and reads the
 * rows of a request XML (DOM).
 */
package server;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

public class Xml {

	/** <Sts Code=".." Desc=".."/>, the first child of every reply. */
	public static String sts(int code, String desc) {
		return row("Sts", "Code", String.valueOf(code), "Desc", desc);
	}

	/** <name a1="v1" a2="v2" .../> from name/value pairs; a null value is written as "". */
	public static String row(String name, String... attributes) {
		StringBuilder sb = new StringBuilder("<").append(name);
		for (int i = 0; i + 1 < attributes.length; i += 2)
			sb.append(' ').append(attributes[i]).append("=\"").append(escape(attributes[i + 1])).append('"');
		return sb.append("/>").toString();
	}

	public static String escape(String value) {
		if (value == null)
			return "";
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** The attributes of every element of that name in a request XML, in document order. */
	public static List<Map<String, String>> parse(String xml, String element) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		NodeList nodes = root.getElementsByTagName(element);
		List<Map<String, String>> rows = new ArrayList<>();
		for (int i = 0; i < nodes.getLength(); i++) {
			NamedNodeMap attributes = nodes.item(i).getAttributes();
			Map<String, String> row = new LinkedHashMap<>();
			for (int j = 0; j < attributes.getLength(); j++)
				row.put(attributes.item(j).getNodeName(), attributes.item(j).getNodeValue());
			rows.add(row);
		}
		return rows;
	}
}
