<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<title>Error</title>
<p><c:out value="${error}"/></p>
<p><a href="FrontController">Leaderboard</a></p>
