/*
 * At startup, reads the idSuffix context parameter and passes it to IDLongGenerator. An absent or
 * blank value keeps suffix 0, and non-numeric text makes parseInt throw.
 */
package com.dy.common.webListener;

import com.dy.common.util.IDLongGenerator;

import jakarta.servlet.ServletContextEvent;
import jakarta.servlet.ServletContextListener;

/**
 * Servlet 上下文启动时，以初始化参数 idSuffix 设置ID生成器的后缀
 */
public class GenerateIdSetSuffixListener implements ServletContextListener {
    @Override
    public void contextInitialized(ServletContextEvent sce) {
        String suffix = sce.getServletContext().getInitParameter("idSuffix");
        if (suffix != null && !suffix.trim().equals("")) {
            IDLongGenerator.setSuffix(Integer.parseInt(suffix.trim()));
        }
    }
}
