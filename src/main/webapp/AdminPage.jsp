<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<title>Admins</title>
<p><a href="FrontController">Leaderboard</a></p>
<table>
    <tr><th>Admin</th><th>Role</th></tr>
    <c:forEach var="admin" items="${sessionScope.adminMap}">
        <tr><td><c:out value="${admin.key}"/></td><td><c:out value="${admin.value}"/></td></tr>
    </c:forEach>
</table>
<h2>Create admin</h2>
<form method="post" action="FrontController">
    <input type="hidden" name="command" value="CreateAdmin">
    <label>Name <input name="name" required></label>
    <label>Password <input type="password" name="psw1" required></label>
    <label>Role <select name="Role"><option value="1">1</option><option value="2">2</option></select></label>
    <button>Create</button>
</form>
