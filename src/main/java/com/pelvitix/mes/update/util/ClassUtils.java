/*
 * Finds every top-level class or interface under a package name inside a folder's mesJar.jar that
 * is assignable to a given interface (other than the interface itself), and records their names in
 * an InitClass.properties file in that folder. main drives it: it scans for PreUpdateInterface
 * implementations, joins their names into one mainClass line, and hands that line to createText,
 * which adds a flag=true line. Classes are loaded by name through Class.forName, so the jar's
 * classes must already be reachable by this class's loader.
 */
package com.pelvitix.mes.update.util;

import com.pelvitix.mes.update.comm.PreUpdateInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ClassUtils {


	public static void main(String[] args) {
		// args[0] is the folder that holds mesJar.jar and receives the output file; nothing is
		// written when no implementation is found.
		List<Class> list=getAllImplClassesByInterface(PreUpdateInterface.class,"com.pelvitix.mes.update",args[0]);
		if (list.size()>0){
			System.out.println(list.get(0).getName());
			StringBuilder builder=new StringBuilder();
			builder.append("mainClass=");
			for (int i=0;i<list.size();i++){
				builder.append(list.get(i).getName()).append(",");
			}
			// Drops the trailing comma, so two classes A and B give mainClass=A,B.
			builder.deleteCharAt(builder.length()-1);

			try {
				createText(args[0]+"/InitClass.properties",builder.toString());
			} catch (Exception e) {
				e.printStackTrace();
				System.exit(555);
			}

		}

	}

	/**
	 * Returns an empty list when beInterface is not an interface, or when reading the jar or
	 * loading a class fails; the exception is only printed.
	 */
	public static List<Class>  getAllImplClassesByInterface(Class beInterface, String packageName,String folder) {
		List<Class> list = new ArrayList<Class>();
		if (beInterface.isInterface()){
			try {
				List<Class> classList = getClassesByPackageName(packageName,folder);
				for (int i = 0; i < classList.size(); i++) {
					if (beInterface.isAssignableFrom(classList.get(i))){
						if (!beInterface.equals(classList.get(i))) {
							list.add(classList.get(i));
						}
					}
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	private static List<Class> getClassesByPackageName (String packageName, String folder)
			throws IOException, ClassNotFoundException {
		//扫描过程中，得到的文件名
		String filePath = folder+"/mesJar.jar";
		JarFile jarfile = new JarFile(filePath);
		Enumeration<JarEntry> e = jarfile.entries();
		List<Class> returnClassList = new ArrayList<Class>();
		while (e.hasMoreElements()) {
			JarEntry ent = e.nextElement();
			//过滤我们出满足条件的class
			if (!ent.getName().endsWith(".class")
					|| ent.getName().contains("$")) {
				continue;
			}
			// Strips the six characters of .class and turns path separators into dots, so
			// com/pelvitix/mes/update/X.class becomes com.pelvitix.mes.update.X.
			String className = ent.getName().substring(0, ent.getName().length() - 6).replaceAll("/", ".");
			//取出满足条件的class
			if (className.contains(packageName)){
				returnClassList.add(Class.forName(className));
			}
		}
		return returnClassList;
	}
	public static void createText(String filePath,String info) {
		//判断文件是否存在
		File file = new File(filePath);
		//文件不存在
		if (!file.exists()) {
			OutputStreamWriter os=null;
			try {
				file.createNewFile();
				FileOutputStream out=new FileOutputStream(filePath);
				os=new OutputStreamWriter(out);
				os.write(info+"\n");
				os.write("flag=true");
			} catch (Exception e) {
				e.printStackTrace();
				System.exit(11);
			}finally {
				try {
					os.flush();
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
