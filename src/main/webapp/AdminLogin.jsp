<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<title>Admin login</title>
<p><a href="FrontController">Leaderboard</a></p>
<form method="post" action="FrontController">
    <input type="hidden" name="command" value="Authenticatelogin">
    <label>Name <input name="uname" required></label>
    <label>Password <input type="password" name="psw" required></label>
    <button>Log in</button>
</form>
